/*
 * ContentObserver that forwards every change callback into a Flowable of Unit. The PublishSubject
 * drops changes that arrive while nobody is subscribed. LATEST backpressure keeps only the newest
 * pending change for a slow consumer.
 */
package sk.fenlevel.toolsforgmail.gmail;

import android.database.ContentObserver;
import android.os.Handler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;

public final class LabelChangeObserver extends ContentObserver {
    private final PublishSubject<Unit> changeSubject;

    public final Flowable<Unit> changes() {
        Flowable<Unit> changes = this.changeSubject.toFlowable(BackpressureStrategy.LATEST);
        return changes;
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // selfChange is ignored; every callback becomes one Unit.
        this.changeSubject.onNext(Unit.INSTANCE);
    }

    public LabelChangeObserver(Handler handler) {
        super(handler);
        PublishSubject<Unit> subject = PublishSubject.create();
        this.changeSubject = subject;
    }
}
