/*
 * Reads every account row from AppDatabase and returns the list; execute() delegates to
 * getAccounts().
 */
package sk.fenlevel.toolsforgmail.account;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

public final class GetAccountsInteractor extends NoParamSingleUseCase {
    private final AppDatabase database;

    public GetAccountsInteractor(AppDatabase appDatabase) {
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");
        this.database = appDatabase;
    }

    public List<AccountEntity> getAccounts() {
        List<AccountEntity> accounts = database.accountDao().getAll();
        // Throws if the DAO returns null. An empty list passes through unchanged, and
        // uninitialized accounts are included because nothing is filtered.
        Intrinsics.checkExpressionValueIsNotNull(accounts, "appDatabase.accountDao().all");
        return accounts;
    }

    @Override
    public Object execute() {
        return this.getAccounts();
    }
}
