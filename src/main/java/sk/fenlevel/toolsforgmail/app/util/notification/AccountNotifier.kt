/*
 * Posts Android notifications for one account from stored notification records. Refreshing all
 * records, posting one by id and creating one from options all end in notifyEntity. notifyEntity
 * picks the NotificationFactory registered for the record's type and posts what it builds under
 * the record's id, so posting the same record again replaces the shown notification rather than
 * adding one. showNotAuthorized works apart from the records: it posts a fixed notification that
 * opens InitializeAccountActivity for this account.
 */
package sk.fenlevel.toolsforgmail.app.util.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat

import sk.fenlevel.toolsforgmail.App
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountActivity
import sk.fenlevel.toolsforgmail.notification.InsertNotification
import sk.fenlevel.toolsforgmail.notification.NotificationByIdQuery
import sk.fenlevel.toolsforgmail.notification.NotificationsQuery
import sk.fenlevel.toolsforgmail.options.CreateNotificationOptions
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity

class AccountNotifier(
        private val createNotificationInteractor: InsertNotification,
        private val notificationTypeFactory: NotificationTypeFactory,
        private val getNotificationInteractor: NotificationByIdQuery,
        private val getAllNotificationsInteractor: NotificationsQuery,
        private val appContext: App,
        private val accountName: String
) {

    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun refresh() {
        // Each record the query hands back is posted in turn, so records already on screen are
        // rebuilt and replaced under their own ids.
        getAllNotificationsInteractor.execute { notifications ->
            notifications.forEach { notify ->
                notifyEntity(notify)
            }
        }
    }

    fun notifyById(id: Int) {
        val notification = getNotificationInteractor.getById(id)
        notifyEntity(notification)
    }

    fun notifyByOptions(options: CreateNotificationOptions) {
        // The record is inserted first and the value the insert returns is narrowed with toInt to
        // serve as the id, so the notification is built from the stored record and not from the
        // options directly.
        notifyById(createNotificationInteractor.execute(options).toInt())
    }

    fun notifyEntity(entity: NotificationEntity) {
        // The entity's type string is the key into the factory map; an unregistered type throws
        // IllegalArgumentException before anything is posted.
        val notificationBuilder = notificationTypeFactory
            .createModel<NotificationFactory>(entity.type)
            .buildNotification(entity)
        notificationManager.notify(entity.id, notificationBuilder)
    }

    fun showNotAuthorized() {
        val androidNotification = NotificationCompat.Builder(appContext)
            .setContentTitle(appContext.getString(R.string.notification_not_authorized_title))
            .setContentText(appContext.getString(R.string.notification_not_authorized_description))
            .setSmallIcon(R.drawable.ic_error_outline)
            .setContentIntent(PendingIntent.getActivity(appContext, 8,
                Intent(appContext, InitializeAccountActivity::class.java).putExtra("accountName", accountName),
                0))
            .setAutoCancel(true)
            .build()
        // A fixed id means repeated calls replace one not-authorized notification instead of
        // stacking several.
        notificationManager.notify(Integer.MAX_VALUE - 1, androidNotification)
    }

}
