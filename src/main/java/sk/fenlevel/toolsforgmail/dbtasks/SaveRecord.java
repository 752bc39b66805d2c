/*
 * Stores one string as a new row through messageQueueDao().insert(). The row is built from 0L and
 * the given text, and nothing is read back or notified afterwards.
 */
package sk.fenlevel.toolsforgmail.dbtasks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the given text as a new log entry.
 */
public final class SaveRecord extends sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase<java.lang.String> {

    private final sk.fenlevel.toolsforgmail.store.db.UserDatabase database;


    public SaveRecord(sk.fenlevel.toolsforgmail.store.db.UserDatabase userDatabase) {
        Intrinsics.checkParameterIsNotNull(userDatabase, "userDatabase");

        this.database = userDatabase;
    }


    @Override
    public void execute(java.lang.String data) {
        // A null string fails here before any entity is built or written.
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.database.messageQueueDao().insert(new sk.fenlevel.toolsforgmail.store.db.entity.MessageQueueEntity(0L, data));
    }
}
