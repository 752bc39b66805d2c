/*
 * Wraps computations in Result. runCatching invokes the action and returns a Value holding its
 * result, or an Error holding any Exception it throws.
 */
package sk.fenlevel.toolsforgmail.extensions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import kotlin.jvm.functions.Function0;

import sk.fenlevel.toolsforgmail.rules.Result;

public final class ResultKt {

    @NonNull
    public static final <V> Result<Exception, V> runCatching(@NonNull final Object receiver, @NonNull final Function0<? extends V> action) {
        // Only Exception subclasses are caught, so Error types such as OutOfMemoryError still
        // propagate to the caller.
        try {
            return success(receiver, action.invoke());
        } catch (final Exception e) {
            return failure(receiver, e);
        }
    }

    @NonNull
    public static final <V> Result success(@NonNull final Object receiver, final V value) {
        return new Result.Value<>(value);
    }

    @NonNull
    public static final <E> Result failure(@NonNull final Object receiver, @Nullable final E error) {
        return new Result.Error<>(error);
    }
}
