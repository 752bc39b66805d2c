/*
 * Takes an account name and rewrites that account's row with its fourth field set to true. It then
 * asks the navigator of that account's component for an update.
 */
package sk.fenlevel.toolsforgmail.account;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.extensions.ContextExtKt;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

public final class SetAccountInitializedInteractor extends CompletableUseCase<String> {
    private final AppDatabase database;
    private final App appContext;

    public SetAccountInitializedInteractor(AppDatabase database, App appContext) {
        Intrinsics.checkParameterIsNotNull(database, "appDatabase");
        Intrinsics.checkParameterIsNotNull(appContext, "appContext");
        this.database = database;
        this.appContext = appContext;
    }

    @Override
    public void execute(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // data is the account name, and a row for it is expected to exist.
        AccountEntity account = database.accountDao().getByName(data);
        // Mask 7 keeps the first three fields from account, so only the boolean becomes true.
        database.accountDao().update(AccountEntity.copy$default(account, 0L, null, null, true, 7, null));
        // The component is looked up by the name stored in the loaded row, and the update request
        // runs only after the write returns.
        ContextExtKt.getComponent(appContext, account.getAccountName()).getNavigator().requestUpdate();
    }
}
