/*
 * Supplies the account's Room UserDatabase: get() fetches the App, and AccountModule builds a
 * database named after the account. Each call runs a fresh Room build, so sharing one database
 * requires caching outside this class. A null return raises a NullPointerException.
 */
package sk.fenlevel.toolsforgmail.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountModuleUserDatabaseFactory implements Factory<UserDatabase> {
  private final AccountModule accountModule;

  private final Provider<App> appProvider;

  public AccountModuleUserDatabaseFactory(AccountModule accountModule, Provider<App> appProvider) {
    this.accountModule = accountModule;
    this.appProvider = appProvider;
  }

  @Override
  public UserDatabase get() {
    return Preconditions.checkNotNull(
        accountModule.provideUserDatabase(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDatabase> create(AccountModule accountModule,
      Provider<App> appProvider) {
    return new AccountModuleUserDatabaseFactory(accountModule, appProvider);
  }
}
