/*
 * Checkbox that takes its checked state, label and change callback in one chainable configure
 * call. It forwards each checked-state change to a Kotlin function as a Boolean. It also
 * implements the ValidatableView error contract by switching its text colour.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sk.fenlevel.toolsforgmail.R;

/**
 * UI component for selecting a boolean value.
 */
public final class CheckBoxView extends AppCompatCheckBox implements ValidatableView {
    public CheckBoxView(Context context) {
        super(context);
    }

    public final CheckBoxView configure(boolean checked, String text, Function1<? super Boolean, Unit> callback) {
        // The checked state is applied before the new listener is attached, so this initial value
        // does not reach the new callback. A listener left by an earlier configure call is still
        // attached at this point and would see the change.
        setChecked(checked);
        setText((CharSequence) text);
        setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        setOnCheckedChangeListener(new OnCheckedCallback(callback));
        return this;
    }

    @Override
    public void setErrorState(boolean error, int messageId) {
        if (!error) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.colorInvalid));
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        }
    }

    final class OnCheckedCallback implements CompoundButton.OnCheckedChangeListener {
        final Function1 callback;

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean check) {
            callback.invoke(check);
        }

        OnCheckedCallback(Function1 callback) {
            this.callback = callback;
        }

    }
}
