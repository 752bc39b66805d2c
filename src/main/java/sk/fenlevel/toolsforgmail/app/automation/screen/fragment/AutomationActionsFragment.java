/*
 * Shows the actions of one automation as grouped sections and routes taps to the screens that add
 * or edit actions. Factory creates the fragment with the account name and automation uuid as
 * arguments. onViewCreated passes the uuid to the view model and observes its actions, title and
 * referenced automation, and onResume asks it to reload. Each change of the action list rebuilds
 * one ActionHolderView per group, held in a LinkedHashMap keyed by group. When a referenced
 * automation is reported, adding is switched off, and rule taps show a message instead of opening
 * the editor.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.OnClick;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotterknife.ButterKnifeKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionModel;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationEditActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectActionActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.ActionHolderView;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.AddRuleListener;
import sk.fenlevel.toolsforgmail.app.automation.screen.view.AutomatableView;
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationActionsViewModel;
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelFragment;
import sk.fenlevel.toolsforgmail.extensions.AnimationUnbinder;
import sk.fenlevel.toolsforgmail.extensions.FragmentExtKt;
import sk.fenlevel.toolsforgmail.extensions.ImageViewKt;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.model.AutomationModel;

public final class AutomationActionsFragment extends BaseViewModelFragment<AutomationActionsViewModel> implements AddRuleListener {

    /**
     * The account component fills this in setupViews. One ActionHolderView is requested from it
     * for each new group when the list is rebuilt.
     */
    public Provider<ActionHolderView> actionHolderViewProvider;
    /**
     * Maps each group name to its section; insertion order keeps the sections in the order their
     * groups first appear in the action list.
     */
    private final Map<String, ActionHolderView> actionViews = new LinkedHashMap<>();
    /**
     * Handle for the empty-state animation started in onViewCreated and released in onDestroyView.
     */
    private AnimationUnbinder animation;

    private HashMap viewCache;


    public static final class Factory {
        private Factory() {
        }

        /**
         * Both values are required. The uuid is stored under "automationUuid", the key every other
         * method here reads it back from.
         */
        public final AutomationActionsFragment newInstance(String accountName, String automationId) {
            Intrinsics.checkParameterIsNotNull(accountName, "accountName");
            Intrinsics.checkParameterIsNotNull(automationId, "automationId");

            Bundle args = new Bundle();
            args.putString("accountName", accountName);
            args.putString("automationUuid", automationId);

            AutomationActionsFragment fragment = new AutomationActionsFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    // Property metadata handed to the view delegates below
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutomationActionsFragment.class), "holder", "getHolder()Landroid/widget/LinearLayout;")), (KProperty) Reflection
            .property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutomationActionsFragment.class), "fab", "getFab()Landroid/support/design/widget/FloatingActionButton;")), (KProperty) Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutomationActionsFragment.class), "reference", "getReference()Landroid/widget/Button;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutomationActionsFragment.class), "empty", "getEmpty()Landroid/widget/ImageView;"))};
    public static final AutomationActionsFragment.Factory factory = new AutomationActionsFragment.Factory();

    /**
     * Each delegate is read through a getter that passes the delegatedProperties entry at the same
     * position (holder 0, fab 1, reference 2, empty 3), so the array and the getters must stay in
     * the same order.
     */
    private final ReadOnlyProperty holder = ButterKnifeKt.bindView(this, R.id.holder);

    private final ReadOnlyProperty fab = ButterKnifeKt.bindView(this, R.id.add_rule);

    private final ReadOnlyProperty referenceButton = ButterKnifeKt.bindView(this, R.id.reference);

    private final ReadOnlyProperty emptyView = ButterKnifeKt.bindView(this, R.id.empty);

    private final LinearLayout getHolder() {
        return (LinearLayout) holder.getValue(this, delegatedProperties[0]);
    }

    private final FloatingActionButton getFab() {
        return (FloatingActionButton) fab.getValue(this, delegatedProperties[1]);
    }

    private final Button getReferenceButton() {
        return (Button) referenceButton.getValue(this, delegatedProperties[2]);
    }

    private final ImageView getEmptyView() {
        return (ImageView) emptyView.getValue(this, delegatedProperties[3]);
    }

    public final Provider<ActionHolderView> getActionHolderViewProvider() {
        return actionHolderViewProvider;
    }

    @Override
    public void onAddClick(String group) {
        Intrinsics.checkParameterIsNotNull(group, "group");
        // getActivity is null once the fragment is detached, and the tap is then ignored.
        Context it = getActivity();
        if (it != null) {
            // Opens the picker limited to the tapped group, for the same account and automation.
            startActivity(SelectActionActivity.Companion.createIntent(it, FragmentExtKt.getAccountName(this), FragmentExtKt.getArgumentsOrEmpty(this).getString("automationUuid"), group));
        }
    }

    @Override
    public void onRuleClick(sk.fenlevel.toolsforgmail.app.automation.base.AutomationModel<?, ?> item, AutomatableView view) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(view, "view");

        // A non-null value means the automation references another one. Its actions are then
        // treated as read-only, and only a message is shown.
        if (getViewModel().getAction().getValue() == null) {
            // The tapped item is assumed to be an ActionDbAdapter; its type and the uuid of its
            // base model select what the action screen opens.
            ActionDbAdapter<?> adapter = (ActionDbAdapter<?>) item;

            FragmentExtKt.startActionActivity(this, FragmentExtKt.getArgumentsOrEmpty(this).getString("automationUuid"), ((ActionDbAdapter<?>) item).getType(),
                    ((BaseActionModel) adapter.getBaseModel()).getUuid());
        } else {
            Toast.makeText(getContext(), R.string.automation_edit_referenced, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_automation;
    }

    @Override
    public void setupViews() {
        // Injection sets actionHolderViewProvider, which the actions observer uses to build
        // sections.
        FragmentExtKt.getAccountComponent(this).inject(this);
    }

    @Override
    public Class<AutomationActionsViewModel> getViewModelClass() {
        return AutomationActionsViewModel.class;
    }

    @OnClick(R.id.add_rule)
    public final void onFabClick() {
        FragmentActivity it = getActivity();
        if (it != null) {
            SelectActionActivity.Companion companion = SelectActionActivity.Companion;
            // A null group lists every action group
            startActivity(companion.createIntent(it, FragmentExtKt.getAccountName(this),
                    FragmentExtKt.getArgumentsOrEmpty(this).getString("automationUuid"), null));
        }
    }

    @OnClick(R.id.reference)
    public final void onReferenceClick() {
        Context it = getActivity();
        if (it != null) {
            Context context = it;
            // The tap opens the edit screen only when a referenced automation is loaded, and then
            // it opens the screen for that automation's uuid.
            AutomationModel automationReference = (AutomationModel) getViewModel().getAction().getValue();

            if (automationReference != null) {
                AutomationModel model = automationReference;

                startActivity(AutomationEditActivity.Companion.createIntent(context, FragmentExtKt.getAccountName(this), model.getAutomation().getUuid(), true));
            }
        }
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }


    @Override
    public void onDestroyView() {
        // The animation is released before the view is torn down, and the cached views are dropped
        // afterwards.
        AnimationUnbinder animation = this.animation;
        if (animation != null) animation.unbind();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in the select or edit screens show up when the
        // user returns.
        getViewModel().loadAutomation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        super.onViewCreated(view, savedInstanceState);

        // The id is set here, before any observer is attached, so it is in place when onResume
        // calls loadAutomation.
        getViewModel().setAutomationId(FragmentExtKt.getArgumentsOrEmpty(this).getString("automationUuid"));
        // The fragment itself, not its view, is the lifecycle owner, so observers from an earlier
        // view would survive a view rebuild. Removing them first keeps one observer per LiveData.
        getViewModel().getActions().removeObservers(this);
        getViewModel().getTitle().removeObservers(this);
        getViewModel().getAction().removeObservers(this);
        getViewModel().getActions().observe(this, (Observer) new Observer<List<? extends ActionDbAdapter<?>>>() {
            @Override
            public final void onChanged(List<? extends ActionDbAdapter<?>> actions) {

                if (actions != null) {
                    // The whole display is rebuilt on each change: the sections and the map are
                    // cleared before the actions are regrouped.
                    actionViews.clear();
                    getHolder().removeAllViews();
                    for (ActionDbAdapter action : actions) {

                        String group = action.getGroup();

                        // Example: actions in the groups label, label and archive produce two
                        // sections, label first holding two actions, then archive holding one.
                        if (!actionViews.containsKey(group)) {
                            actionViews.put(
                                    group, ((ActionHolderView) actionHolderViewProvider.get()).setGroup(group).inflate(getHolder(), AutomationActionsFragment.this));
                        }

                        ActionHolderView actionView = actionViews.get(group);
                        if (actionView != null) {
                            actionView.addAction(action);
                        }

                    }
                    // The empty-state image shows only when no section was built, as with an empty
                    // list.
                    ViewExtKt.setVisible(getEmptyView(), actionViews.isEmpty());
                }
            }
        });
        getViewModel().getTitle().observe(this, (Observer) new Observer<String>() {
            @Override
            public final void onChanged(String it) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.setTitle(it);
                }
            }
        });
        getViewModel().getAction().observe(this, (Observer) new Observer<AutomationModel>() {
            @Override
            public final void onChanged(AutomationModel action) {
                // A null value leaves the controls unchanged. A non-null value hides the add
                // button, shows the reference button and hides the add control in each section
                // that already exists.
                if (action != null) {
                    getFab().hide();
                    ViewExtKt.show(getReferenceButton());
                    for (ActionHolderView view : actionViews.values()) {
                        view.setAddVisible(false);
                    }
                }
            }
        });

        // Started last, on the empty view; the returned handle is kept so that onDestroyView can
        // release it.
        animation = ImageViewKt.startAnimatedDrawable(getEmptyView(), R.drawable.actions_empty_anim, true);
    }
}
