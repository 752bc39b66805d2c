/*
 * Shows the rules of one automation, chosen by the "automationUuid" argument, and lets the user
 * add a rule, open a rule, or switch a group between matching all and matching any. onViewCreated
 * gives the id to the view model and observes its rule tree and title. Each tree is rendered by
 * the injected RuleGroupRenderer into the holder layout, reusing the ruleHolderViews map. The
 * empty image shows only for a tree with no children. onResume reloads the automation, including
 * after the user returns from the activities this fragment starts. getTreeUtils throws until the
 * injection done in setupViews has filled treeUtils.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotterknife.ButterKnifeKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.base.AutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleModel;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleTree;
import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectRuleActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.AddRuleListener;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.AutomatableView;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.GroupClickListener;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.RuleHolderView;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationRulesViewModel;
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelFragment;
import sk.fenlevel.toolsforgmail.extensions.AnimationUnbinder;
import sk.fenlevel.toolsforgmail.extensions.FragmentExtKt;
import sk.fenlevel.toolsforgmail.extensions.ImageViewKt;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.rules.RuleGroupRenderer;

public final class AutomationRulesFragment extends BaseViewModelFragment<AutomationRulesViewModel> implements AddRuleListener, GroupClickListener {
   /**
    * Property descriptors handed to the bound-view delegates: index 0 is the holder layout and
    * index 1 is the empty image, matching getHolder and getEmpty.
    */
   static final KProperty[] propertyDelegates;
   public static final Companion Companion;
   /**
    * Assigned by AutomationRulesFragmentInjector; read through getTreeUtils, which throws while it
    * is still null.
    */
   public RuleGroupRenderer treeUtils;
   /**
    * Handle to the empty-state animation started in onViewCreated; it is null before the first
    * view exists and is unbound in onDestroyView.
    */
   private AnimationUnbinder emptyAnimation;
   /**
    * Delegates bound in the constructor to R.id.holder and R.id.empty; they resolve the views on
    * access, so they only work while the view exists.
    */
   private final ReadOnlyProperty holderView;
   private final ReadOnlyProperty emptyView;
   /**
    * String-keyed map owned by the fragment and passed to the renderer on every tree change, so
    * holder views survive between updates; LinkedHashMap keeps insertion order.
    */
   private final Map<String, RuleHolderView> ruleHolderViews;
   /**
    * Nothing shown here creates this map, so clearViewCache checks it for null before clearing.
    */
   private HashMap viewCache;
   
   private LinearLayout getHolder() {
      return (LinearLayout)this.holderView.getValue(this, propertyDelegates[0]);
   }
   
   private ImageView getEmpty() {
      return (ImageView)this.emptyView.getValue(this, propertyDelegates[1]);
   }
   
   public final RuleGroupRenderer getTreeUtils() {
      RuleGroupRenderer treeUtils = this.treeUtils;
      if(treeUtils == null) {
         Intrinsics.throwUninitializedPropertyAccessException("treeUtils");
      }
      return treeUtils;
   }
   
   /**
    * Opens SelectRuleActivity for this account and automation with the tapped group, so the picked
    * rule goes into that group. Nothing happens while the fragment has no activity.
    */
   @Override
   public void onAddClick(String group) {
      Intrinsics.checkParameterIsNotNull(group, "group");
      FragmentActivity activity = this.getActivity();
      if(activity != null) {
         SelectRuleActivity.Companion companion = SelectRuleActivity.Companion;
         Intrinsics.checkExpressionValueIsNotNull(activity, "it");
         Context context = (Context)activity;
         String accountName = FragmentExtKt.getAccountName(this);
         // getString returns null when the argument is missing, and the following check then
         // throws, so the fragment must be built with Companion.newInstance.
         String automationId = FragmentExtKt.getArgumentsOrEmpty(this).getString("automationUuid");
         Intrinsics.checkExpressionValueIsNotNull(automationId, "args.getString(ActivityC…st.Extra.AUTOMATION_UUID)");
         this.startActivity(companion.createIntent(context, accountName, automationId, group));
      }
   }
   
   /**
    * Offers the group's match type in a single-choice dialog. The preselected index is 0 when the
    * model's logical expression is "and" and 1 for anything else, so "or" preselects "match any".
    * The chosen index and the group's uuid go to applyMatchType.
    */
   @Override
   public void onGroupClick(final AlwaysTrueCondition ruleHolder) {
      Intrinsics.checkParameterIsNotNull(ruleHolder, "ruleHolder");
      FragmentActivity activity = this.getActivity();
      if(activity != null) {
         (new MaterialDialog.Builder((Context)activity)).title(R.string.automation_rules_match_type).items(new CharSequence[]{(CharSequence)activity.getString(R.string.automation_rules_match_all), (CharSequence)activity.getString(R.string.automation_rules_match_any)}).itemsCallbackSingleChoice(Intrinsics.areEqual((Object)ruleHolder.getModel().getLogicalExpression(), (Object)"and") ? 0 : 1, (MaterialDialog.ListCallbackSingleChoice)(new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public final boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
               AutomationRulesFragment.this.applyMatchType(((BaseRuleModel)ruleHolder.getBaseModel()).getUuid(), which);
               return true;
            }
         })).build().show();
      }
   }
   
   /**
    * Casts the item to RuleAutomationModel, so only rule items may reach this method. It opens the
    * rule's editor with the automation id, the rule type and the rule's uuid.
    */
   @Override
   public void onRuleClick(AutomationModel<?, ?> item, AutomatableView view) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      Intrinsics.checkParameterIsNotNull(view, "view");
      RuleAutomationModel rule = (RuleAutomationModel)item;
      String automationId = FragmentExtKt.getArgumentsOrEmpty(this).getString("automationUuid");
      Intrinsics.checkExpressionValueIsNotNull(automationId, "args.getString(ActivityC…st.Extra.AUTOMATION_UUID)");
      FragmentExtKt.startRuleActivity(this, automationId, rule.getType(), ((BaseRuleModel)rule.getBaseModel()).getUuid());
   }
   
   @Override
   public int getLayoutResId() {
      return R.layout.fragment_automation;
   }
   
   @Override
   public void setupViews() {
      // Injects the fragment's fields, treeUtils included, from the current account's component.
      FragmentExtKt.getAccountComponent(this).inject(this);
   }
   
   @Override
   public Class<AutomationRulesViewModel> getViewModelClass() {
      return AutomationRulesViewModel.class;
   }
   
   @Override
   public void clearViewCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }
   }
   
   @Override
   public void onDestroyView() {
      // Stops the empty-state animation before the view is torn down. The field is not reset; the
      // next onViewCreated replaces it.
      AnimationUnbinder emptyAnimation = this.emptyAnimation;
      if(emptyAnimation != null) {
         emptyAnimation.unbind();
      }
      super.onDestroyView();
      this.clearViewCache();
   }
   
   /**
    * Same as onAddClick but without a group.
    */
   @OnClick(R.id.add_rule)
   public final void onFabClick() {
      FragmentActivity activity = this.getActivity();
      if(activity != null) {
         SelectRuleActivity.Companion companion = SelectRuleActivity.Companion;
         Intrinsics.checkExpressionValueIsNotNull(activity, "it");
         Context context = (Context)activity;
         String accountName = FragmentExtKt.getAccountName(this);
         String automationId = FragmentExtKt.getArgumentsOrEmpty(this).getString("automationUuid");
         Intrinsics.checkExpressionValueIsNotNull(automationId, "args.getString(ActivityC…st.Extra.AUTOMATION_UUID)");
         this.startActivity(companion.createIntent(context, accountName, automationId, null));
      }
   }
   
   /**
    * Maps the dialog index to a logical expression: 0 gives "and" and any other index gives "or".
    * For example, tapping "match any" (index 1) stores "or".
    */
   private final void applyMatchType(String holderUuid, int which) {
      if(which == 0) {
         this.getViewModel().setHolderMatchType(holderUuid, "and");
      } else {
         this.getViewModel().setHolderMatchType(holderUuid, "or");
      }
   }
   
   @Override
   public void onResume() {
      // Reloads on every resume, so the tree also refreshes after a rule was added or edited in
      // another activity.
      super.onResume();
      this.getViewModel().loadAutomation();
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      AutomationRulesViewModel viewModel = this.getViewModel();
      String automationId = FragmentExtKt.getArgumentsOrEmpty(this).getString("automationUuid");
      Intrinsics.checkExpressionValueIsNotNull(automationId, "args.getString(ActivityC…st.Extra.AUTOMATION_UUID)");
      // The view model gets the automation id before its LiveData are observed here or loaded in
      // onResume.
      viewModel.setAutomationId(automationId);
      // removeObservers drops every observer this fragment registered earlier, so a recreated view
      // does not leave two observers rendering the same tree.
      this.getViewModel().getRules().removeObservers((LifecycleOwner)this);
      this.getViewModel().getRules().observe((LifecycleOwner)this, (Observer)(new Observer<RuleTree>() {
         @Override
         public final void onChanged(RuleTree tree) {
            // Null trees are ignored. For a tree with no children the renderer still runs and the
            // empty image is shown; with at least one child it is hidden.
            if(tree != null) {
               AutomationRulesFragment.this.getTreeUtils().populate(tree, ruleHolderViews, AutomationRulesFragment.this.getHolder(), (AddRuleListener)AutomationRulesFragment.this, (GroupClickListener)AutomationRulesFragment.this);
               ViewExtKt.setVisible((View)AutomationRulesFragment.this.getEmpty(), tree.getChildren().isEmpty());
            }
         }
      }));
      this.getViewModel().getTitle().removeObservers((LifecycleOwner)this);
      this.getViewModel().getTitle().observe((LifecycleOwner)this, (Observer)(new Observer<String>() {
         @Override
         public final void onChanged(String title) {
            // Title updates that arrive while the fragment has no activity are dropped.
            FragmentActivity activity = AutomationRulesFragment.this.getActivity();
            if(activity != null) {
               activity.setTitle((CharSequence)title);
            }
         }
      }));
      // Keeps the animation handle so onDestroyView can unbind it.
      this.emptyAnimation = ImageViewKt.startAnimatedDrawable(this.getEmpty(), R.drawable.rules_empty_anim, true);
   }
   
   static {
      propertyDelegates = (KProperty[])(new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutomationRulesFragment.class), "holder", "getHolder()Landroid/widget/LinearLayout;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutomationRulesFragment.class), "empty", "getEmpty()Landroid/widget/ImageView;"))});
      Companion = new Companion((DefaultConstructorMarker)null);
   }
   
   /**
    * The bound views are looked up on access, not here, so getHolder and getEmpty fail before the
    * view is created. The map is created once per fragment instance and outlives its views.
    */
   public AutomationRulesFragment() {
      super();
      this.holderView = ButterKnifeKt.bindView(this, R.id.holder);
      this.emptyView = ButterKnifeKt.bindView(this, R.id.empty);
      this.ruleHolderViews = (Map)(new LinkedHashMap());
   }
   
   /**
    * Static helpers that expose the private holder layout, empty image, match-type setter and
    * holder map to code outside the class.
    */
   public static final LinearLayout access$getHolderLayout$p(AutomationRulesFragment fragment) {
      return fragment.getHolder();
   }
   
   public static final ImageView access$getEmptyImage$p(AutomationRulesFragment fragment) {
      return fragment.getEmpty();
   }
   
   public static final void applyMatchTypeTo(AutomationRulesFragment fragment, String holderUuid, int which) {
      fragment.applyMatchType(holderUuid, which);
   }
   
   public static final Map access$getRuleHolderViews$p(AutomationRulesFragment fragment) {
      return fragment.ruleHolderViews;
   }
   
   public static final class Companion {
      /**
       * Stores "accountName" and "automationUuid" in the arguments. The "automationUuid" key is
       * the one read by onAddClick, onRuleClick, onFabClick and onViewCreated, and those calls
       * throw if it is missing.
       */
      public final AutomationRulesFragment newInstance(String accountName, String automationId) {
         Intrinsics.checkParameterIsNotNull(accountName, "accountName");
         Intrinsics.checkParameterIsNotNull(automationId, "automationId");
         Bundle bundle = new Bundle();
         bundle.putString("accountName", accountName);
         bundle.putString("automationUuid", automationId);
         AutomationRulesFragment fragment = new AutomationRulesFragment();
         fragment.setArguments(bundle);
         return fragment;
      }
      
      private Companion() {
      }
      
      /**
       * Ignores the marker and only delegates to the private constructor.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
