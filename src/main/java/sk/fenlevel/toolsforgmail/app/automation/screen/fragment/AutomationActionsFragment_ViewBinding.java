/*
 * Wires the fragment's add and reference buttons to onFabClick and onReferenceClick through Butter
 * Knife's debouncing click listeners, and keeps the views so that unbind can detach them. Both
 * views are required, so a layout missing either id fails when the binding is created.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.fenlevel.toolsforgmail.R;

public final class AutomationActionsFragment_ViewBinding implements Unbinder {
    private AutomationActionsFragment target;

    private View viewAddRule;
    private View viewReference;

    public AutomationActionsFragment_ViewBinding(final AutomationActionsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.add_rule, "method 'onFabClick'");
        viewAddRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.reference, "method 'onReferenceClick'");
        viewReference = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                ((AutomationActionsFragment) target).onReferenceClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. Clearing target first marks the binding as released before the
        // listeners are removed.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewAddRule.setOnClickListener(null);
        viewAddRule = null;
        viewReference.setOnClickListener(null);
        viewReference = null;
    }
}
