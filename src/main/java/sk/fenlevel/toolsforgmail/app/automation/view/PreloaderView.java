/*
 * Image view that plays the preloader animated drawable while it is attached to a window. The
 * animation starts when the view is constructed, is unbound and dropped on detach, and is started
 * again on the next attach. The view therefore holds at most one animation handle at a time.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.extensions.AnimationUnbinder;
import sk.fenlevel.toolsforgmail.extensions.ImageViewKt;

/**
 * UI class for displaying loading animation.
 */
public final class PreloaderView extends ImageView {
    /**
     * Started from the field initializer, so the first attach finds the handle non-null and does
     * not start a second animation.
     */
    private AnimationUnbinder animation = ImageViewKt.startAnimatedDrawable(this, R.drawable.preloader_anim, true);

    public PreloaderView(Context context) {
        this(context, null);
    }

    public PreloaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreloaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,
                attrs,
                defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.animation == null) {
            this.animation = ImageViewKt.startAnimatedDrawable(this, R.drawable.preloader_anim, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        AnimationUnbinder animation = this.animation;
        if (animation != null) {
            animation.unbind();
        }
        // Clearing the handle is what lets onAttachedToWindow start a fresh animation when the
        // view is attached again.
        this.animation = null;
        super.onDetachedFromWindow();
    }
}
