package sk.fenlevel.toolsforgmail.rules;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleEventLiveData<T> extends android.arch.lifecycle.m<T> {
    /**
     * One flag is shared by every observer registered through a(), so each value reaches at most
     * one of them.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void a(android.arch.lifecycle.h_2 owner, final android.arch.lifecycle.n<T> observer) {
        c.d.b.i.b(owner, "owner");
        c.d.b.i.b(observer, "observer");
        super.a(owner, (android.arch.lifecycle.n<T>) new android.arch.lifecycle.n() {
            @Override
            public final void a(Object t) {
                // Clearing the flag consumes the value; redelivery is skipped until b() runs
                // again.
                if (SingleEventLiveData.getPending(SingleEventLiveData.this).compareAndSet(true, false)) {
                    observer.a((T) t);
                }
            }
        });
    }

    public static final AtomicBoolean getPending(SingleEventLiveData liveData) {
        return liveData.pending;
    }

    @Override
    public void b(T t) {
        // Set before passing the value on, so any delivery the super call triggers already sees
        // it.
        this.pending.set(true);
        super.b(t);
    }
}
