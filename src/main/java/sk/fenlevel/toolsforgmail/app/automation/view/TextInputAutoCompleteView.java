/*
 * Frame layout holding an auto-complete text field inside a TextInputLayout, with hint, error and
 * suggestion support. The constructor only creates the two children. configure sets the text and
 * hint and attaches a listener that forwards text updates to a Kotlin callback. Only then does it
 * nest the field in the layout and the layout in this frame. setAutoComplete fills the suggestion
 * drop-down from a string list, and the getters expose both children to the owning code.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.rules.TextChangeListener;

public final class TextInputAutoCompleteView extends FrameLayout implements ValidatableView {
    private final AppCompatAutoCompleteTextView editText;
    private final TextInputLayout textInput;

    public TextInputAutoCompleteView(Context context) {
        super(context);
        // Both children exist from construction but stay detached until configure adds them.
        editText = new AppCompatAutoCompleteTextView(context);
        textInput = new TextInputLayout(context);
    }

    public final TextInputAutoCompleteView configure(String text, int hintId, Function1<? super String, Unit> callback) {
        // Keeps the soft keyboard from switching to full-screen extract mode, so the field itself
        // stays visible while the user types.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setText((CharSequence) text);
        editText.setHint(hintId);
        editText.addTextChangedListener(new CallbackTextChangeListener(callback));
        // Run configure only once. A second call would add views that already have a parent, which
        // Android rejects with an exception, and it would also have attached a second listener.
        textInput.addView(editText);
        addView(textInput);
        return this;
    }

    @Override
    public void setErrorState(boolean error, int messageId) {
        if (error) {
            textInput.setError(null);
            textInput.setErrorEnabled(false);
        } else {
            textInput.setErrorEnabled(true);
            textInput.setError((CharSequence) getContext().getString(messageId));
        }
    }

    public final AppCompatAutoCompleteTextView getEditText() {
        return editText;
    }

    public final TextInputLayout getTextInput() {
        return textInput;
    }

    final class CallbackTextChangeListener implements TextChangeListener {
        final Function1<? super String, Unit> callback;

        @Override
        public void afterTextChanged(Editable editable) {
            // The three standard TextWatcher methods go to the interface's default
            // implementations; only onTextUpdated is handled in this class.
            TextChangeListener.DefaultImpls.afterTextChanged(this, editable);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int appear, int i) {
            TextChangeListener.DefaultImpls.beforeTextChanged(this, charSequence, start, appear, i);
        }

        @Override
        public void onTextChanged(CharSequence newText, int start, int before, int count) {
            TextChangeListener.DefaultImpls.onTextChanged(this, newText, start, before, count);
        }

        CallbackTextChangeListener(Function1<? super String, Unit> callback) {
            this.callback = callback;
        }

        @Override
        public void onTextUpdated(String newText) {
            callback.invoke(newText);
        }
    }

    public final void setAutoComplete(List<String> list) {
        // Each call builds a new adapter that replaces any earlier suggestions; every entry uses
        // the platform's single-line drop-down layout.
        ArrayAdapter<String> adapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, list);
        editText.setDropDownBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.colorAccent)));
        editText.setAdapter(adapter);
    }

    public final void setText(String text) {
        // Like any TextView text change, this notifies the text watcher attached in configure.
        editText.setText((CharSequence) text);

    }
}
