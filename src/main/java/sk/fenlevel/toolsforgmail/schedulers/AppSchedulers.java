/*
 * Exposes two process-wide RxJava schedulers through Companion: the io pool for blocking work and
 * the Android main thread. Both are read once at class initialization, so plugin scheduler hooks
 * installed after this class loads do not affect them.
 */
package sk.fenlevel.toolsforgmail.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppSchedulers {
    
    public static final Companion Companion = new Companion(null);
    
    private static final Scheduler ioScheduler = Schedulers.io();
    
    private static final Scheduler mainScheduler = AndroidSchedulers.mainThread();
    
    public static final class Companion {
        private Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final Scheduler getIoScheduler() {
            return ioScheduler;
        }
        
        public final Scheduler getMainScheduler() {
            return mainScheduler;
        }
        
    }
}
