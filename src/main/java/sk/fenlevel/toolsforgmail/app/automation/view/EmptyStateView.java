/*
 * A vertical, centred layout holding a padded image above a text message, all fixed at
 * construction.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;

public final class EmptyStateView extends LinearLayout {
    public EmptyStateView(@NotNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.ic_sun);
        ViewExtKt.setPaddingDimen(image, R.dimen.grid_10);
        TextView textView = new TextView(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, which getDimension already
        // returns in pixels, is not scaled a second time.
        textView.setTextSize(0,context.getResources().getDimension(R.dimen.text_10));
        textView.setText(R.string.nothing_to_do);
        this.addView(image);
        // -2 is WRAP_CONTENT for both width and height.
        this.addView(textView, -2, -2);
    }
}
