/*
 * Loads one stored notification by id into LiveData for the popup screen.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import sk.fenlevel.toolsforgmail.notification.NotificationByIdQuery
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity

/**
 * The stored notification a popup shows.
 */
class PopupNotificationViewModel(private val getNotificationInteractor: NotificationByIdQuery) : ViewModel() {

    /**
     * The value can only be written here; the screen observes it through notification.
     */
    private val notificationLiveData = MutableLiveData<NotificationEntity>()

    val notification: LiveData<NotificationEntity>
        get() = notificationLiveData

    fun loadNotification(notificationId: Int) {
        // The result is cast to NotificationEntity, so a null result throws instead of reaching
        // observers.
        getNotificationInteractor.execute(notificationId) { notification ->
            notificationLiveData.value = notification as NotificationEntity
        }
    }
}
