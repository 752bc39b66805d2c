/*
 * Builds a notification row from creation options, stores it, and returns the id the DAO reports.
 * The options' data payload is serialized to JSON with Gson, and the row is tagged with the
 * account name fixed at construction, so every insert from one instance belongs to the same
 * account.
 */
package sk.fenlevel.toolsforgmail.notification;

import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.options.CreateNotificationOptions;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class InsertNotification
extends SingleUseCase<CreateNotificationOptions, Integer> {
    private final AppDatabase appDatabase;
    private final Gson gson;
    private final String accountName;

    public InsertNotification(AppDatabase appDatabase, Gson gson, String accountName) {
        super();
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(accountName, "accountName");
        this.appDatabase = appDatabase;
        this.gson = gson;
        this.accountName = accountName;
    }

    @Override
    public Integer execute(CreateNotificationOptions data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // If toJson produces null, the check that follows throws before any row is built.
        String dataJson = this.gson.toJson(data.getData());
        Intrinsics.checkExpressionValueIsNotNull((Object)dataJson, "gson.toJson(data.data)");
        // The first constructor argument is 0; the id this method returns comes from the DAO's
        // insert result, not from this value.
        NotificationEntity notificationEntity = new NotificationEntity(0, data.getTitle(), data.getText(), data.getSound(), data.getVibrate(), data.getType(), dataJson, this.accountName);
        // The DAO reports a boxed long that is narrowed to int, keeping only its low 32 bits; for
        // example 5L becomes 5.
        return (int)this.appDatabase.notificationDao().insert(notificationEntity).longValue();
    }
}
