/*
 * Marks one account's row in AppDatabase with its fourth field set to false, then shows the
 * not-authorized notification. The account name is fixed when the interactor is built, so each
 * instance only ever acts on that one account.
 */
package sk.fenlevel.toolsforgmail.account;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;
import sk.fenlevel.toolsforgmail.domain.base.NoParamCompletableUseCase;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

public final class DisableAccountInteractor extends NoParamCompletableUseCase {
    private final AppDatabase database;
    private final AccountNotifier notificationHelper;
    private final String accountName;

    public DisableAccountInteractor(AppDatabase appDatabase, AccountNotifier notificationHelper, String accountName) {
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");
        Intrinsics.checkParameterIsNotNull(notificationHelper, "notificationHelper");
		Intrinsics.checkParameterIsNotNull(accountName, "accountName");

        this.database = appDatabase;
        this.notificationHelper = notificationHelper;
		this.accountName = accountName;
    }

    @Override
    public void execute() {
        // A row for accountName is expected to exist; the entity read here is the base for the
        // copy below.
        AccountEntity account = database.accountDao().getByName(accountName);
        // In copy$default the mask 7 (binary 111) makes the first three parameters keep account's
        // values, so the 0L and nulls are ignored. Only the fourth, boolean field changes, to
        // false, and update writes the copy back.
        database.accountDao().update(AccountEntity.copy$default(account, 0L, null, null, false, 7, null));
		// The notification runs only after the database write returns, so a failing update skips
		// it.
		notificationHelper.showNotAuthorized();
    }
}
