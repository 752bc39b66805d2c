/*
 * Renders one action group as a title, a flex layout of action items and an "add" button. setGroup
 * must run before inflate, because inflate binds the views and reads groupModel for the title at
 * once. addAction needs inflate first, since inflate sets listenerRef and the bound holder. The
 * listener is held weakly, so after it is collected, add clicks and new actions are skipped
 * without error. Each action item is a new AutomatableView from the injected provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.AutomationModel;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog.GroupType;

public final class ActionHolderView {
    /**
     * Used both to inflate layouts and to resolve the group title string.
     */
    private final App appContext;
    private final Provider<AutomatableView> actionViewProvider;
    /**
     * Set in inflate; read through getListenerRef, which throws before inflate has run.
     */
    public WeakReference<AddRuleListener> listenerRef;
    /**
     * Every action view created by addAction, in insertion order; this class only appends to it.
     */
    private final List<AutomatableView> actionViews;
    @BindView(R.id.group)
    public TextView groupText;
    private String group;
    /**
     * Derived from group in setGroup; its title resource becomes the heading text.
     */
    private GroupType groupModel;
    @BindView(R.id.holder)
    public FlexboxLayout holder;
    @BindView(R.id.add_action)
    public TextView add;
    private Unbinder unbinder;

    public final WeakReference<AddRuleListener> getListenerRef() {
        WeakReference<AddRuleListener> listenerRef = this.listenerRef;
        if (listenerRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listenerRef");
        }

        return listenerRef;
    }

    /**
     * Inflates item_action_holder without attaching it, then adds it to parent explicitly and
     * binds the fields before bindViews uses them. Returns this so calls can be chained after
     * setGroup.
     */
    public final ActionHolderView inflate(ViewGroup parent, AddRuleListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListener");
        this.listenerRef = new WeakReference<>(onClickListener);
        View rootView = LayoutInflater.from((Context) this.appContext).inflate(R.layout.item_action_holder, parent, false);
        parent.addView(rootView);
        this.unbinder = ButterKnife.bind(this, rootView);
        this.bindViews();
        return this;
    }

    private final void bindViews() {
        TextView groupText = this.groupText;
        if (groupText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupText");
        }

        App appContext = this.appContext;
        GroupType groupModel = this.groupModel;
        if (groupModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupModel");
        }

        // Throws if setGroup was not called before inflate.
        groupText.setText((CharSequence) appContext.getString(groupModel.getTitleRes()));
        TextView add = this.add;
        if (add == null) {
            Intrinsics.throwUninitializedPropertyAccessException("add");
        }

        add.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // If the listener has been collected the click does nothing; otherwise it reports
                // this holder's group string.
                AddRuleListener listener = (AddRuleListener) getListenerRef().get();
                if (listener != null) {
                    listener.onAddClick(ActionHolderView.getGroup(ActionHolderView.this));
                }

            }
        }));
    }

    public final ActionHolderView setGroup(String group) {
        Intrinsics.checkParameterIsNotNull(group, "group");
        this.group = group;
        // GroupType.lookup.find turns the group string into the model whose title resource
        // bindViews shows.
        this.groupModel = GroupType.lookup.find(group);
        return this;
    }

    /**
     * Builds one action item per call: a new AutomatableView from the provider, given the action
     * and inflated into the flex holder with the same listener. If the listener is already gone,
     * the action is not shown or recorded.
     */
    public final void addAction(ActionDbAdapter<?> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        WeakReference<AddRuleListener> listenerRef = this.listenerRef;
        if (listenerRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listenerRef");
        }

        AddRuleListener listener = listenerRef.get();
        if (listener != null) {
            AutomatableView actionView = this.actionViewProvider.get().setAutomatable((AutomationModel) action);
            FlexboxLayout holder = this.holder;
            if (holder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
            }
            actionView = actionView.inflate((ViewGroup) holder, listener);
            this.actionViews.add(actionView);
        }

    }

    /**
     * Shows or hides the add button; it throws before inflate has bound it.
     */
    public final void setAddVisible(boolean visible) {
        TextView add = this.add;
        if (add == null) {
            Intrinsics.throwUninitializedPropertyAccessException("add");
        }

        ViewExtKt.setVisible((View) add, visible);
    }

    public ActionHolderView(App appContext, Provider<AutomatableView> actionViewProvider) {
        super();
        Intrinsics.checkParameterIsNotNull(appContext, "appContext");
        Intrinsics.checkParameterIsNotNull(actionViewProvider, "actionViewProvider");
        this.appContext = appContext;
        this.actionViewProvider = actionViewProvider;
        this.actionViews = (List) (new ArrayList());
    }

    /**
     * Static accessor used by the add click handler; it throws if setGroup never ran.
     */
    public static final String getGroup(ActionHolderView view) {
        String group = view.group;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("group");
        }

        return group;
    }
}
