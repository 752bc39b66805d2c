/*
 * Supplies the AppDatabase by resolving the App and passing it to AppModule.provideDatabase, which
 * runs a new Room build per call. DaggerAppComponent wraps this factory in DoubleCheck so the
 * whole component shares one database. A null result raises a NullPointerException.
 */
package sk.fenlevel.toolsforgmail.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModuleDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule appModule;

  private final Provider<App> appProvider;

  public AppModuleDatabaseFactory(AppModule appModule, Provider<App> appProvider) {
    this.appModule = appModule;
    this.appProvider = appProvider;
  }

  @Override
  public AppDatabase get() {
    return Preconditions.checkNotNull(
        appModule.provideDatabase(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppDatabase> create(AppModule appModule, Provider<App> appProvider) {
    return new AppModuleDatabaseFactory(appModule, appProvider);
  }
}
