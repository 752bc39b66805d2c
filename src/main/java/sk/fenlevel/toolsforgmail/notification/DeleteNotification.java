/*
 * Deletes one stored notification by its numeric id through the database's notification DAO;
 * execute adapts the untyped use-case input into that delete call.
 */
package sk.fenlevel.toolsforgmail.notification;

import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteNotification
extends CompletableUseCase {
    private final AppDatabase appDatabase;

    public DeleteNotification(AppDatabase appDatabase) {
        super();
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");
        this.appDatabase = appDatabase;
    }

    public void delete(int notificationId) {
        this.appDatabase.notificationDao().delete(Integer.valueOf(notificationId));
    }

    @Override
    public void execute(Object data) {
        // The input must be a Number: any other type throws ClassCastException and null throws
        // NullPointerException, both before the database is touched.
        this.delete(((Number)data).intValue());
    }
}
