/*
 * Wraps AppCompatButton with setters that accept Kotlin functions. setOnClickCallback adapts a
 * no-argument Kotlin function into a click listener. Both setters return the button so calls can
 * be chained.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CallbackButton extends AppCompatButton {
    public CallbackButton(Context context) {
        super(context);
    }

    /**
     * Replaces any click listener set earlier, because a view holds only one.
     */
    public CallbackButton setOnClickCallback(final Function0<Unit> callback) {
        setOnClickListener(new OnClickCallback(callback));
        return this;
    }

    public final CallbackButton setButtonText(String text) {
        setText((CharSequence) text);
        return this;
    }

    final class OnClickCallback implements View.OnClickListener {
        final Function0 callback;

        @Override
        public final void onClick(View view) {
            callback.invoke();
        }

        OnClickCallback(Function0 callback) {
            this.callback = callback;
        }

    }
}
