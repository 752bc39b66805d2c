/*
 * Refreshes every account row marked initialized: its navigator gets an update request and its
 * notification helper is refreshed. Accounts are first read and filtered into a separate list,
 * then processed one by one. With no rows, or none initialized, nothing happens.
 */
package sk.fenlevel.toolsforgmail.account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.component.AutomationComponent;
import sk.fenlevel.toolsforgmail.domain.base.NoParamCompletableUseCase;
import sk.fenlevel.toolsforgmail.extensions.ContextExtKt;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

public final class SyncAccountsInteractor extends NoParamCompletableUseCase {
    private final AppDatabase database;
    private final App appContext;

    public SyncAccountsInteractor(AppDatabase database, App appContext) {
        Intrinsics.checkParameterIsNotNull(database, "appDatabase");
        Intrinsics.checkParameterIsNotNull(appContext, "appContext");
        this.database = database;
        this.appContext = appContext;
    }

    @Override
    public void execute() {
        List<AccountEntity> allAccounts = database.accountDao().getAll();
        // Throws if the DAO returns null instead of a list.
        Intrinsics.checkExpressionValueIsNotNull(allAccounts, "appDatabase.accountDao().all");

        Iterable<AccountEntity> accounts = allAccounts;
        List<AccountEntity> initializedAccounts = new ArrayList<>();

        for (AccountEntity element : accounts) {
            // Uninitialized accounts are skipped, so an account must be marked initialized before
            // it is refreshed here.
            if (element.isInitialized()) {
                initializedAccounts.add(element);
            }
        }

        Iterator<AccountEntity> iterator = initializedAccounts.iterator();

        while (iterator.hasNext()) {
            AccountEntity account = iterator.next();
            // The component is looked up by account name, so each account is refreshed through its
            // own navigator and notifier.
            AutomationComponent component = ContextExtKt.getComponent(appContext, account.getAccountName());
            component.getNavigator().requestUpdate();
            // For each account the navigator request comes before the notification refresh, and an
            // exception for one account stops the remaining ones.
            component.getNotificationHelper().refresh();
        }

    }
}
