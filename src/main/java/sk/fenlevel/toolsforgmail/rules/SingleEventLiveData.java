package sk.fenlevel.toolsforgmail.rules;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleEventLiveData<T> extends android.arch.lifecycle.MutableLiveData<T> {
    /**
     * One flag is shared by every observer registered through observe(), so each value reaches at most
     * one of them.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(android.arch.lifecycle.LifecycleOwner owner, final android.arch.lifecycle.Observer<T> observer) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(owner, "owner");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(observer, "observer");
        super.observe(owner, (android.arch.lifecycle.Observer<T>) new android.arch.lifecycle.Observer() {
            @Override
            public final void onChanged(Object t) {
                // Clearing the flag consumes the value; redelivery is skipped until setValue() runs
                // again.
                if (SingleEventLiveData.getPending(SingleEventLiveData.this).compareAndSet(true, false)) {
                    observer.onChanged((T) t);
                }
            }
        });
    }

    public static final AtomicBoolean getPending(SingleEventLiveData liveData) {
        return liveData.pending;
    }

    @Override
    public void setValue(T t) {
        // Set before passing the value on, so any delivery the super call triggers already sees
        // it.
        this.pending.set(true);
        super.setValue(t);
    }
}
