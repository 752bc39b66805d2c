/*
 * Member injector that writes a DeleteNotification straight into a NotificationDismissReceiver's
 * public field. inject is static and keeps no state, so it needs no instance.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import sk.fenlevel.toolsforgmail.notification.DeleteNotification;

/**
 * Injects the members of {@link NotificationDismissReceiver}.
 */
public final class NotificationDismissReceiverInjector {

    public NotificationDismissReceiverInjector() { }

    public static void inject(NotificationDismissReceiver instance, DeleteNotification deleteNotificationInteractor) {
        instance.deleteNotificationInteractor = deleteNotificationInteractor;
    }
}
