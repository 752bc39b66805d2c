/*
 * An image button whose setIconResource sets the image and returns the button itself, so creation
 * and icon setup can be chained in one expression.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;

import org.jetbrains.annotations.NotNull;

public class IconButton extends AppCompatImageButton {
    public IconButton(@NotNull Context context) {
        super(context);
    }

    @NotNull
    public final IconButton setIconResource(int iconRes) {
        this.setImageResource(iconRes);
        return this;
    }
}
