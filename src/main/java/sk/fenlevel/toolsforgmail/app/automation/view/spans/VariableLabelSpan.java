package sk.fenlevel.toolsforgmail.app.automation.view.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions.ViewStyle;
import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Draws a %%variable%% placeholder as the variable's description on a rounded background, in the
 * colours and padding of the given style.
 */
public final class VariableLabelSpan extends ReplacementSpan {
    private final String label;
    private final int backgroundColor;
    private final int textColor;
    private final float padding;
    private final RectF background = new RectF();

    public VariableLabelSpan(App appContext, ViewStyle type, ResourceHelper stringProvider, TemplateVariable<?> variable) {
        this.label = variable.getDescription(stringProvider).toString();
        this.backgroundColor = ContextCompat.getColor(appContext, type.getBackgroundColorRes());
        this.textColor = ContextCompat.getColor(appContext, type.getTextColorRes());
        this.padding = appContext.getResources().getDimension(type.getPaddingRes());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The placeholder text is replaced by the label, padded on both sides.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(label) + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        background.set(x, top, x + paint.measureText(label) + 2 * padding, bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(background, padding, padding, paint);
        paint.setColor(textColor);
        canvas.drawText(label, x + padding, y, paint);
        // The paint is shared with the rest of the text, so its colour is put back.
        paint.setColor(color);
    }
}
