/*
 * Dagger factory that builds a new SetAccountInitializedInteractor on every get() from the current
 * database and App providers. create wraps the constructor behind the Factory interface.
 */
package sk.fenlevel.toolsforgmail.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

public final class SetAccountInitializedInteractor_Factory implements Factory<SetAccountInitializedInteractor> {
  private final Provider<AppDatabase> databaseProvider;

  /**
   * The App instance becomes the interactor's context, which it uses for per-account component
   * lookups.
   */
  private final Provider<App> appProvider;

  public SetAccountInitializedInteractor_Factory(
      Provider<AppDatabase> databaseProvider, Provider<App> appProvider) {
    this.databaseProvider = databaseProvider;
    this.appProvider = appProvider;
  }

  @Override
  public SetAccountInitializedInteractor get() {
    return new SetAccountInitializedInteractor(databaseProvider.get(), appProvider.get());
  }

  public static Factory<SetAccountInitializedInteractor> create(
      Provider<AppDatabase> databaseProvider, Provider<App> appProvider) {
    return new SetAccountInitializedInteractor_Factory(databaseProvider, appProvider);
  }
}
