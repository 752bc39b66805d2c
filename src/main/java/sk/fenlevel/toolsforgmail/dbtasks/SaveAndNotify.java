/*
 * Takes a message id, deletes that id's rows from the automation queue table, then calls
 * subscribeToMessages() on the injected view model. It undoes what SaveMessageDetails inserts into
 * the same table.
 */
package sk.fenlevel.toolsforgmail.dbtasks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Removes a message from the automation queue and notifies the observer.
 */
public final class SaveAndNotify extends sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase<java.lang.String> {

    private final sk.fenlevel.toolsforgmail.store.db.UserDatabase database;
    private final sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel observer;


    public SaveAndNotify(sk.fenlevel.toolsforgmail.store.db.UserDatabase userDatabase,
            sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel creatorObserver) {
        Intrinsics.checkParameterIsNotNull(userDatabase, "userDatabase");
        Intrinsics.checkParameterIsNotNull(creatorObserver, "creatorObserver");

        this.database = userDatabase;
        this.observer = creatorObserver;
    }


    @Override
    public void execute(java.lang.String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // The delete runs before the observer call, so the view model is told only after the rows
        // are gone. If the delete throws, the observer is not called.
        this.database.createAutomatioQueuenDao().deleteByMessageId(data);
        this.observer.subscribeToMessages();
    }
}
