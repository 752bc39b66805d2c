/*
 * Butter Knife binding for AutomationsActivity. The constructor looks up the required view and
 * attaches a DebouncingOnClickListener, which collapses rapid repeated clicks into a single
 * onFabClick call. unbind must be called at most once: it drops the activity reference, detaches
 * the listener and releases the view.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.fenlevel.toolsforgmail.R;

/**
 * Connects clicks on R.id.add_automation to onFabClick.
 */
public final class AutomationsActivity_ViewBinding implements Unbinder {
    private AutomationsActivity target;
    private View addAutomationView;

    public AutomationsActivity_ViewBinding(final AutomationsActivity activity, View source) {
        this.target = activity;
        // findRequiredView throws when the layout has no R.id.add_automation. The description
        // string names the bound method in that error.
        View view = Utils.findRequiredView(source, R.id.add_automation, "method 'onFabClick'");
        this.addAutomationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onFabClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call fails here, because target was already set to null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Removing the listener stops the view from holding on to the activity through the
        // anonymous listener.
        this.addAutomationView.setOnClickListener(null);
        this.addAutomationView = null;
    }
}
