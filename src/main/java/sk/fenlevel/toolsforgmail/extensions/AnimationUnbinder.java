/*
 * Pairs an animated vector drawable with a callback registered on it, so the caller can remove
 * that callback later through unbind. Equality, hash code and string form are value-based over
 * both fields, so two unbinders for the same drawable and callback compare equal.
 */
package sk.fenlevel.toolsforgmail.extensions;

import android.support.annotation.NonNull;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AnimationUnbinder {

    @NonNull
    private final AnimatedVectorDrawableCompat drawable;

    @NonNull
    private final Animatable2Compat.AnimationCallback callback;

    public AnimationUnbinder(@NonNull final AnimatedVectorDrawableCompat drawable,
                             @NonNull final Animatable2Compat.AnimationCallback callback) {
        this.drawable = drawable;
        this.callback = callback;
    }

    /**
     * Only unregisters the callback and does not stop the drawable. The current run finishes, but
     * the loop set up by startAnimatedDrawable triggers no further restarts.
     */
    public final void unbind() {
        drawable.unregisterAnimationCallback(callback);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnimationUnbinder)) {
            return false;
        }
        final AnimationUnbinder other = (AnimationUnbinder) o;
        return (drawable == null ? other.drawable == null : drawable.equals(other.drawable))
                && (callback == null ? other.callback == null : callback.equals(other.callback));
    }

    @Override
    public int hashCode() {
        // Multiplies the drawable hash by 31 before adding the callback hash. For example, hashes
        // 2 and 5 give 2 * 31 + 5 = 67.
        final int result = (drawable != null ? drawable.hashCode() : 0) * 31;
        return result + (callback != null ? callback.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AnimationUnbinder(drawable=" + drawable + ", callback=" + callback + ")";
    }
}
