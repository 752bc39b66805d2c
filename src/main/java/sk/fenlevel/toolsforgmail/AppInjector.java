package sk.fenlevel.toolsforgmail;

import sk.fenlevel.toolsforgmail.account.SyncAccountsInteractor;

public final class AppInjector {
    /**
     * Writes the field directly, so it has to run before App starts the sync.
     */
    public static void inject(App instance, SyncAccountsInteractor syncAccountsInteractor) {
        instance.syncAccountsInteractor = syncAccountsInteractor;
    }
}
