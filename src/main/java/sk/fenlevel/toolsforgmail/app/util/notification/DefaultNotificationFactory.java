/*
 * Builds the plain notification variant. It adds only a delete intent to the title, text, icon,
 * sound and vibration that the base factory's buildNotification sets, so dismissing the
 * notification broadcasts to NotificationDismissReceiver.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import javax.inject.Inject;

import lombok.Getter;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;

public final class DefaultNotificationFactory extends NotificationFactory {

    @NonNull private final App app;

    /**
     * The Lombok-generated getIconRes implements the base class's abstract method, which
     * buildNotification reads for the small icon.
     */
    @Getter @DrawableRes private final int iconRes;

    @Inject public DefaultNotificationFactory(@NonNull final App appContext) {
        super(appContext);

        app = appContext;
        iconRes = R.drawable.ic_gear;
    }

    @NonNull
    @Override public NotificationCompat.Builder configureBuilder(
            @NonNull final NotificationCompat.Builder builder,
            @NonNull final NotificationEntity notificationEntity) {
        // createDeleteIntent keys the broadcast by the entity id, so each notification gets its
        // own dismiss intent.
        final NotificationCompat.Builder result = builder.setDeleteIntent(createDeleteIntent(notificationEntity));

        return result;
    }
}
