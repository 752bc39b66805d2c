/*
 * Puts an animated vector drawable on an ImageView and starts it. When startImmediately is true,
 * it also loops the animation by restarting it after every end and returns an AnimationUnbinder
 * that stops the looping. Otherwise it plays the animation once and returns null.
 */
package sk.fenlevel.toolsforgmail.extensions;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.widget.ImageView;

public final class ImageViewKt {

    @Nullable
    public static final AnimationUnbinder startAnimatedDrawable(@NonNull final ImageView receiver,
                                                                @DrawableRes final int drawableId,
                                                                final boolean startImmediately) {
        final AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(receiver.getContext(), drawableId);
        // create returns null when the resource cannot be loaded, in which case the view is left
        // unchanged and null is returned.
        if (drawable != null) {
            receiver.setImageDrawable(drawable);

            if (startImmediately) {
                // Restarts are posted to the main looper instead of being called inside
                // onAnimationEnd, so start runs only after the end callback has returned.
                final Handler handler = new Handler(Looper.getMainLooper());
                final Animatable2Compat.AnimationCallback callback;
                // restarts the animation each time it ends, so it keeps looping
                drawable.registerAnimationCallback(callback = new Animatable2Compat.AnimationCallback() {
                    @Override public void onAnimationEnd(final Drawable endedDrawable) {
                        handler.post(new Runnable() {
                            @Override public final void run() {
                                drawable.start();
                            }
                        });
                    }
                });
                drawable.start();
                // The unbinder is the only handle on the callback. Without calling its unbind, the
                // drawable keeps restarting.
                return new AnimationUnbinder(drawable, callback);
            } else {
                drawable.start();
            }
        }

        // Both the single-run path and the failed-load path reach this return, so null does not
        // tell them apart.
        return null;
    }
}
