/*
 * Reduces TextWatcher to one callback. DefaultImpls gives empty before and after handlers and an
 * onTextChanged that passes the new text, as a String, to onTextUpdated on every change. The
 * start, before and count offsets are discarded.
 */
package sk.fenlevel.toolsforgmail.rules;

import android.text.Editable;
import android.text.TextWatcher;

public interface TextChangeListener extends TextWatcher {
    void onTextUpdated(final String text);

    public final class DefaultImpls {
        public static void afterTextChanged(TextChangeListener $this, Editable s) {
        }

        public static void beforeTextChanged(TextChangeListener $this, CharSequence s, int start, int count, int after) {
        }

        public static void onTextChanged(
                TextChangeListener $this,
                CharSequence newText,
                int start,
                int before,
                int count
        ) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(newText, "newText");
            $this.onTextUpdated(newText.toString());
        }
    }
}
