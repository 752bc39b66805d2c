/*
 * Dagger factory that builds a new DisableAccountInteractor on each get(). It pulls the database,
 * the notifier and the account name from their providers at that moment.
 */
package sk.fenlevel.toolsforgmail.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

public final class DisableAccountInteractor_Factory implements Factory<DisableAccountInteractor> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<AccountNotifier> notificationHelperProvider;

  /**
   * The account name comes through a Provider<String> like the other dependencies, so each
   * interactor gets whatever name the provider yields when get() runs.
   */
  private final Provider<String> accountNameProvider;

  public DisableAccountInteractor_Factory(Provider<AppDatabase> databaseProvider,
      Provider<AccountNotifier> notificationHelperProvider,
      Provider<String> accountNameProvider) {
    this.databaseProvider = databaseProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.accountNameProvider = accountNameProvider;
  }

  @Override
  public DisableAccountInteractor get() {
    // Nothing is cached here: every call reads all three providers in constructor order and
    // returns a fresh instance.
    return new DisableAccountInteractor(databaseProvider.get(), notificationHelperProvider.get(), accountNameProvider.get());
  }

  /**
   * Same as calling the constructor, but typed as Factory so callers depend only on the interface.
   */
  public static Factory<DisableAccountInteractor> create(Provider<AppDatabase> databaseProvider,
      Provider<AccountNotifier> notificationHelperProvider,
      Provider<String> accountNameProvider) {
    return new DisableAccountInteractor_Factory(databaseProvider, notificationHelperProvider, accountNameProvider);
  }
}
