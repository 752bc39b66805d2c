/*
 * Adapts a Kotlin no-argument function to a click listener, running it on every click and ignoring
 * which view was clicked.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class ActionClickListener implements View.OnClickListener {
    public final void onClick(View it){
        this.action.invoke();
    }

    ActionClickListener(Function0 action) {
        this.action = action;
    }

    private final Function0 action;
}
