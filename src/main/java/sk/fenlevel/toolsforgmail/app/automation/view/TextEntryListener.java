/*
 * Bridges text watching to a callback. The three TextWatcher methods defer to TextChangeListener's
 * default implementations, and onTextUpdated passes the new text string on to callback.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.text.Editable;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import sk.fenlevel.toolsforgmail.rules.TextChangeListener;

public final class TextEntryListener implements TextChangeListener {
    public void onTextUpdated(@NotNull String newText) {
        // This is the only method in this class that runs the callback; the other methods add no
        // behaviour of their own.
        this.callback.invoke(newText);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TextChangeListener.DefaultImpls.afterTextChanged(this, editable);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        TextChangeListener.DefaultImpls.beforeTextChanged(this, sequence, start, count, after);
    }

    @Override
    public void onTextChanged(@NotNull CharSequence newText, int start, int before, int count) {
        TextChangeListener.DefaultImpls.onTextChanged(this, newText, start, before, count);
    }

    TextEntryListener(Function1 callback) {
        this.callback = callback;
    }

    final Function1 callback;
}
