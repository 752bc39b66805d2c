/*
 * Context helpers: one walks a chain of context wrappers to find the hosting Activity, and the
 * other loads a drawable sized to a square taken from a dimension resource.
 */
package sk.fenlevel.toolsforgmail.extensions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ContextKt {

    @Nullable
    public static final Activity findActivity(@NonNull final Context receiver) {
        Context context = receiver;

        // Activity extends ContextWrapper, so the check inside the loop still catches it. Reaching
        // a context that is not a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    @NonNull
    public static final Drawable loadScaledDrawable(@NonNull final Context receiver, @DrawableRes int drawableId, @DimenRes int imageDimenId) {
        final Drawable drawable = ResourcesCompat.getDrawable(receiver.getResources(), drawableId, null);
        // A null result from getDrawable is turned into a null-pointer exception here, before
        // setBounds is called.
        if (drawable == null) {
            Intrinsics.throwNpe();
        }
        // getDimension returns pixels as a float, which is truncated here. For example, 24dp at
        // density 2.0 gives 48, so the bounds become 0, 0, 48, 48.
        int size = (int) receiver.getResources().getDimension(imageDimenId);
        drawable.setBounds(0, 0, size, size);

        return drawable;
    }
}
