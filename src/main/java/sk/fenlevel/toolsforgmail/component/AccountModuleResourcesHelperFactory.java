/*
 * Supplies a ResourceHelper by fetching the App from its provider and letting AccountModule wrap
 * the app's resources. Each get() resolves the App anew and builds a new helper, since nothing is
 * cached at this level. A null result from the module fails fast with a NullPointerException.
 */
package sk.fenlevel.toolsforgmail.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountModuleResourcesHelperFactory implements Factory<ResourceHelper> {
  private final AccountModule accountModule;

  private final Provider<App> appProvider;

  public AccountModuleResourcesHelperFactory(AccountModule accountModule,
      Provider<App> appProvider) {
    this.accountModule = accountModule;
    this.appProvider = appProvider;
  }

  @Override
  public ResourceHelper get() {
    return Preconditions.checkNotNull(
        accountModule.provideResourcesHelper(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResourceHelper> create(AccountModule accountModule,
      Provider<App> appProvider) {
    return new AccountModuleResourcesHelperFactory(accountModule, appProvider);
  }
}
