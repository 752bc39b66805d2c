/*
 * Lists the stored notifications for the account name fixed at construction. It takes no input;
 * execute delegates to getNotifications, which reads through the database's notification DAO.
 */
package sk.fenlevel.toolsforgmail.notification;

import sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationsQuery
extends NoParamSingleUseCase<List<NotificationEntity>> {
    private final AppDatabase appDatabase;
    private final String accountName;

    public NotificationsQuery(AppDatabase appDatabase, String accountName) {
        super();
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");
        Intrinsics.checkParameterIsNotNull(accountName, "accountName");
        this.appDatabase = appDatabase;
        this.accountName = accountName;
    }

    public List<NotificationEntity> getNotifications() {
        List<NotificationEntity> list = this.appDatabase.notificationDao().getAll(this.accountName);
        // The result is checked for null and throws if it is null, so callers always get a list,
        // though it may be empty.
        Intrinsics.checkExpressionValueIsNotNull(list, "appDatabase.notificationDao().getAll(accountName)");
        return list;
    }

    @Override
    public List<NotificationEntity> execute() {
        return this.getNotifications();
    }
}
