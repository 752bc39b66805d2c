/*
 * Builds the pop-up notification variant. On top of the base fields, it attaches a full-screen
 * intent that opens PopupNotificationActivity for the entity and account, cancels the notification
 * when tapped, and adds the shared delete intent. The account name is fixed at construction, so
 * one instance serves one account.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import javax.inject.Inject;

import lombok.Getter;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.PopupNotificationActivity;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;

public final class PopupNotificationFactory extends NotificationFactory {

    @NonNull private final App app;
    @NonNull private final String accountName;

    @Getter @DrawableRes private final int iconRes;

    @Inject public PopupNotificationFactory(@NonNull final App appContext, @NonNull final String accountName) {
        super(appContext);

        app = appContext;
        this.accountName = accountName;

        iconRes = R.drawable.ic_gear;
    }

    @NonNull
    @Override public NotificationCompat.Builder configureBuilder(
            @NonNull final NotificationCompat.Builder builder,
            @NonNull final NotificationEntity notificationEntity) {
        final Intent intent = PopupNotificationActivity.Companion
                .newIntent((Context) app, accountName, notificationEntity.getId());
        // NEW_TASK is required to start an activity from the App context, which is not an
        // activity. CLEAR_TOP brings an existing instance forward and closes anything above it
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The entity id is the request code, and FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent for that id, so the activity gets the current extras. The true argument
        // marks the full-screen intent as high priority.
        final NotificationCompat.Builder result = builder
                .setFullScreenIntent(PendingIntent.getActivity(
                        (Context) app,
                        notificationEntity.getId(),
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT), true)
                .setAutoCancel(true)
                .setDeleteIntent(createDeleteIntent(notificationEntity));

        return result;
    }
}
