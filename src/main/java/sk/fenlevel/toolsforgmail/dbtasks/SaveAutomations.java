/*
 * Inserts a batch of action queue entities with one insertAll() call on actionMessageQueueDao().
 * execute() is the untyped entry point from the base use case and forwards to save().
 */
package sk.fenlevel.toolsforgmail.dbtasks;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores a list of queued message actions.
 */
public final class SaveAutomations extends sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase {

    private final sk.fenlevel.toolsforgmail.store.db.UserDatabase database;


    public SaveAutomations(sk.fenlevel.toolsforgmail.store.db.UserDatabase userDatabase) {
        Intrinsics.checkParameterIsNotNull(userDatabase, "userDatabase");

        this.database = userDatabase;
    }


    @Override
    public void execute(java.lang.Object data) {
        // The cast is unchecked. A non-List argument throws ClassCastException here, while a List
        // holding other element types is passed on to insertAll unchanged.
        save((List<sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity>) data);
    }
    public void save(java.util.List<sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity> data) {
        // A null list fails here before the DAO is reached.
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.database.actionMessageQueueDao().insertAll(data);
    }
}
