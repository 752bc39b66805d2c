/*
 * Looks up one notification by id, limited to the account name given at construction. execute
 * unboxes the untyped input as a Number and forwards its int value to getById, which queries
 * through the notification DAO.
 */
package sk.fenlevel.toolsforgmail.notification;

import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationByIdQuery
extends SingleUseCase {
    private final AppDatabase appDatabase;
    private final String accountName;

    public NotificationByIdQuery(AppDatabase appDatabase, String accountName) {
        super();
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");
        Intrinsics.checkParameterIsNotNull(accountName, "accountName");
        this.appDatabase = appDatabase;
        this.accountName = accountName;
    }

    public NotificationEntity getById(int data) {
        NotificationEntity notificationEntity = this.appDatabase.notificationDao().getById(Integer.valueOf(data), this.accountName);
        // A null from the DAO makes this check throw, so callers of getById never receive null.
        Intrinsics.checkExpressionValueIsNotNull((Object)notificationEntity, "appDatabase.notification\u2026etById(data, accountName)");
        return notificationEntity;
    }

    @Override
    public Object execute(Object object) {
        // A non-Number input throws ClassCastException here.
        return this.getById(((Number)object).intValue());
    }
}
