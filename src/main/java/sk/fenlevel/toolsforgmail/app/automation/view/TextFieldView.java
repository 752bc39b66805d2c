/*
 * A text field wrapped in a TextInputLayout that reports edits through a callback and shows
 * validation errors inline. The constructor only creates the two views; bindText fills the field
 * and adds both views to the layout, so bindText is meant to run exactly once. setLinesLimit
 * changes only the field's gravity and line count, so it works before or after bindText.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public class TextFieldView extends FrameLayout implements ValidatableView {
    public TextFieldView(@NotNull Context context) {
        super(context);
        this.editText = new AppCompatEditText(context);
        this.textInput = new TextInputLayout(context);
    }
    private final AppCompatEditText editText;
    private final TextInputLayout textInput;

    @NotNull
    public final TextFieldView setLinesLimit(int i){
        // Top-start gravity keeps multi-line text anchored at the top corner instead of centred
        // vertically.
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setLines(i);
        return this;
    }
    @NotNull
    public final TextFieldView bindText(@NotNull String text, int hint, @NotNull Function1<? super String, Unit> callback){
        // Stops keyboards from opening their full-screen extracted editor, as they can in
        // landscape.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The text is set before the watcher is attached, so the initial value is not reported to
        // callback.
        editText.setText(text);
        editText.setHint(hint);
        editText.addTextChangedListener((TextWatcher)(new TextEntryListener(callback)));
        textInput.addView(editText);
        addView(textInput);
        return this;
    }

    @Override
    public void setErrorState(boolean noError, int errorMessage) {
        if (noError) {
            textInput.setError((CharSequence)null);
            textInput.setErrorEnabled(false);
        } else {
            // Error display is enabled before the message is set; on success, both the message and
            // its reserved space are removed.
            textInput.setErrorEnabled(true);
            textInput.setError((CharSequence)getContext().getString(errorMessage));
        }
    }

    @NotNull
    public final AppCompatEditText getEdit(){
        return this.editText;
    }

    public final TextInputLayout getTextInput(){
        return this.textInput;
    }
}
