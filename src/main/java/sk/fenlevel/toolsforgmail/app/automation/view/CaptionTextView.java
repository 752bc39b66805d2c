/*
 * A text view that shows the given string resource, with padding from the grid_1 dimension applied
 * once at construction.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;

public final class CaptionTextView extends AppCompatTextView {
    public CaptionTextView(@NotNull Context context, int stringRes) {
        super(context);
        this.setText(stringRes);
        ViewExtKt.setPaddingDimen(this, R.dimen.grid_1);
    }
}
