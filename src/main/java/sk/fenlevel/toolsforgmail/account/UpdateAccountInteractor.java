/*
 * Writes the given AccountEntity to the database through the DAO's insert call, after rejecting
 * null input.
 */
package sk.fenlevel.toolsforgmail.account;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

public final class UpdateAccountInteractor extends CompletableUseCase<AccountEntity> {
    private final AppDatabase database;

    public UpdateAccountInteractor(AppDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "appDatabase");
        this.database = database;
    }

    @Override
    public void execute(AccountEntity data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // This uses insert rather than update, so the DAO's insert behaviour decides what happens
        // when a row for the account already exists.
        database.accountDao().insert(data);
    }
}
