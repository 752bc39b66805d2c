/*
 * Builds LiveData by letting the caller fill a fresh mutable holder and then exposing the holder
 * through the read-only LiveData type.
 */
package sk.fenlevel.toolsforgmail.extensions;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sk.fenlevel.toolsforgmail.rules.SingleEventLiveData;

public final class LiveDataKt {

    @NonNull
    public static final <T> LiveData<T> toLiveData(@NonNull final MutableLiveData<T> receiver) {
        // Only an upcast: the same instance is returned, so values set on the receiver still reach
        // observers of the result.
        return (LiveData<T>) receiver;
    }

    @NonNull
    public static final <T> LiveData<T> liveData(@NonNull final Function1<? super MutableLiveData<T>, Unit> execute) {
        final MutableLiveData<T> response = new MutableLiveData<>();
        // execute runs synchronously before the return, so a value it sets is already there, and
        // work it starts later can still post into the same holder.
        execute.invoke(response);
        return (LiveData<T>) response;
    }

    @NonNull
    public static final <T> LiveData<T> emitterLiveData(@NonNull final Function1<? super SingleEventLiveData<T>, Unit> execute) {
        // Same flow as liveData, but the holder is a SingleEventLiveData.
        final SingleEventLiveData<T> response = new SingleEventLiveData<>();
        execute.invoke(response);
        return (LiveData<T>) response;
    }
}
