/*
 * Handles the broadcast that a notification's delete intent fires on dismissal and asks the
 * DeleteNotification interactor to remove the record for the id carried in the intent.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sk.fenlevel.toolsforgmail.notification.DeleteNotification;
import sk.fenlevel.toolsforgmail.extensions.ContextExtKt;

public final class NotificationDismissReceiver extends BroadcastReceiver {

    @Inject public DeleteNotification deleteNotificationInteractor;

    @Override public void onReceive(final Context context, final Intent intent) {
        // The system creates receivers, so the field is injected here on each broadcast before it
        // is read.
        ContextExtKt.getApp(context).getComponent().inject(this);

        final int notificationId = intent.getIntExtra("notificationId", 0);
        // Zero is the default when the extra is absent, so an intent without an id is ignored.
        if (notificationId != 0) {
            deleteNotificationInteractor.execute(notificationId, NoOpAction.INSTANCE);
        }
    }

    /**
     * Completion callback for execute that does nothing and returns Unit.
     */
    private static final class NoOpAction implements Function0<Unit> {

        static final NoOpAction INSTANCE = new NoOpAction();

        private NoOpAction() { }

        @Override public Unit invoke() {
            return Unit.INSTANCE;
        }
    }
}
