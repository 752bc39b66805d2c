/*
 * Supplies the account's SharedPreferences: get() resolves the App, then AccountModule opens the
 * private preferences file named after the account. The factory keeps no instance of its own, so
 * repeated calls go back to the App each time. A null return becomes a NullPointerException with
 * the message shown.
 */
package sk.fenlevel.toolsforgmail.component;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountModuleSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AccountModule accountModule;

  private final Provider<App> appProvider;

  public AccountModuleSharedPreferencesFactory(
      AccountModule accountModule, Provider<App> appProvider) {
    this.accountModule = accountModule;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        accountModule.provideSharedPreferences(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      AccountModule accountModule, Provider<App> appProvider) {
    return new AccountModuleSharedPreferencesFactory(accountModule, appProvider);
  }
}
