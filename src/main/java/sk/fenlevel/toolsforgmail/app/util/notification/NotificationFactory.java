/*
 * Template that turns a stored NotificationEntity into an Android Notification. buildNotification
 * fills the shared fields, then passes the builder to the subclass's configureBuilder and builds
 * the result. Subclasses supply the small icon through getIconRes and can attach
 * createDeleteIntent, whose broadcast carries the entity id to NotificationDismissReceiver.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;

public abstract class NotificationFactory {

    @NonNull private final App app;

    public NotificationFactory(@NonNull final App appContext) {
        app = appContext;
    }

    @NonNull
    public final Notification buildNotification(@NonNull final NotificationEntity notificationEntity) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder((Context) app);

        builder.setContentTitle((CharSequence) notificationEntity.getTitle());
        builder.setContentText((CharSequence) notificationEntity.getText());

        builder.setSmallIcon(getIconRes());

        // Sound and vibration are set only when the entity asks for them, so otherwise the
        // builder's defaults stay in place.
        if (notificationEntity.isSound()) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }

        if (notificationEntity.isVibrate()) {
            // The first value is the delay and the second is the on time: wait 500 ms, then
            // vibrate for 500 ms.
            builder.setVibrate(new long[] { 500, 500 });
        }

        // configureBuilder runs after the shared fields are set, so a subclass can override any of
        // them.
        final Notification notification = configureBuilder(builder, notificationEntity).build();

        return notification;
    }

    @NonNull
    public abstract NotificationCompat.Builder configureBuilder(@NonNull NotificationCompat.Builder builder, @NonNull NotificationEntity notificationEntity);

    @DrawableRes
    public abstract int getIconRes();

    @NonNull
    public final PendingIntent createDeleteIntent(@NonNull final NotificationEntity notificationEntity) {
        final Intent intent = new Intent((Context) app, NotificationDismissReceiver.class);
        intent.putExtra("notificationId", notificationEntity.getId());
        // The entity id is both the request code and the extra, so each notification gets its own
        // PendingIntent. With flags 0, an existing intent for the same id is reused, and it
        // already carries that id.
        return PendingIntent.getBroadcast(
                (Context) app,
                notificationEntity.getId(),
                intent,
                0);
    }
}
