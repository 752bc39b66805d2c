/*
 * Supplies a GoogleAccountCredential by asking the App provider for the application and passing it
 * to AccountModule.provideCredential on every get(). This class caches nothing, so each call
 * yields a new credential. A null result throws a NullPointerException with the given message.
 */
package sk.fenlevel.toolsforgmail.component;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountModuleCredentialFactory implements Factory<GoogleAccountCredential> {
  private final AccountModule accountModule;

  private final Provider<App> appProvider;

  public AccountModuleCredentialFactory(AccountModule accountModule, Provider<App> appProvider) {
    this.accountModule = accountModule;
    this.appProvider = appProvider;
  }

  @Override
  public GoogleAccountCredential get() {
    return Preconditions.checkNotNull(
        accountModule.provideCredential(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleAccountCredential> create(AccountModule accountModule,
      Provider<App> appProvider) {
    return new AccountModuleCredentialFactory(accountModule, appProvider);
  }
}
