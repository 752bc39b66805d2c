/*
 * Builds a horizontal row step by step: addEdit places a text field that takes the remaining
 * width, and addButton appends icon buttons after it, with each call returning the row so calls
 * can be chained. setErrorState and setAutoComplete act on the field that addEdit stored, so
 * addEdit must run before either of them.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;

public class EditRow extends LinearLayout implements ValidatableView{
    public EditRow(@NotNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Set by addEdit and null until then.
     */
    public TextInputAutoCompleteView edit;

    public final TextInputAutoCompleteView getEdit() {
        return edit;
    }

    public final void setEdit(@NotNull TextInputAutoCompleteView edit) {
        this.edit = edit;
    }

    @Override
    public void setErrorState(boolean noError, int errorMessage) {
        // Validation state is shown on the stored field, not on the row itself.
        getEdit().setErrorState(noError, errorMessage);
    }

    @NotNull
    public EditRow addEdit(@NotNull String text, final int hintText, @NotNull final Function1<? super String, Unit> cb){
        Context context = getContext();
        edit = new TextInputAutoCompleteView(context).configure(text, hintText, cb);
        TextInputAutoCompleteView edit1 = edit;
        // A width of 0 with weight 1 makes the field fill whatever width the buttons leave, and
        // height -2 (WRAP_CONTENT) fits its content.
        addView(edit1, new LinearLayout.LayoutParams(0, -2, 1.0F));
        return this;
    }

    @NotNull
    public final EditRow addButton(int iconRes, @Nullable Function0<Unit> action) {
        Context context = getContext();
        View button = ((IconButton)(new IconButton(context)).setIconResource(iconRes));
        addView(button);
        ViewExtKt.setMarginsDimen(button, R.dimen.grid_2_5, R.dimen.grid_0, R.dimen.grid_0, R.dimen.grid_0);
        // A null action leaves the button without any click listener.
        if (action != null) {
            button.setOnClickListener((View.OnClickListener)(new ActionClickListener(action)));
        }

        return this;
    }

    public final void setAutoComplete(@NotNull List<String> list) {
        getEdit().setAutoComplete(list);
    }
}
