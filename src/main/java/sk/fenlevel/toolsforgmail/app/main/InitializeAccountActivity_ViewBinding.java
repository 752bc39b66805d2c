/*
 * Connects the authorize button of an InitializeAccountActivity to its onAuthorize method, and
 * unbind removes that connection.
 */
package sk.fenlevel.toolsforgmail.app.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.fenlevel.toolsforgmail.R;

public final class InitializeAccountActivity_ViewBinding implements Unbinder {
    private InitializeAccountActivity target;
    private View authorizeView;

    public InitializeAccountActivity_ViewBinding(final InitializeAccountActivity activity, View source) {
        this.target = activity;
        // findRequiredView fails if the layout has no R.id.authorize view; the string only names
        // this binding in that error.
        View view = Utils.findRequiredView(source, R.id.authorize, "method 'onAuthorize'");
        this.authorizeView = view;
        // The debouncing listener drops taps that come in quick succession, so a double tap does
        // not start onAuthorize twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onAuthorize();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; clearing the listener and the references lets the activity and
        // the view be released.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        this.authorizeView.setOnClickListener(null);
        this.authorizeView = null;
    }
}
