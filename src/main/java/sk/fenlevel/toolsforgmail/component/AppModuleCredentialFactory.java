/*
 * Supplies the app-level GoogleAccountCredential: get() resolves the App from its provider and
 * passes it to AppModule.provideCredential. Nothing is kept between calls here; DaggerAppComponent
 * wraps this factory in DoubleCheck so the component hands out one credential. A null result is
 * rejected with a NullPointerException.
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
public final class AppModuleCredentialFactory implements Factory<GoogleAccountCredential> {
  private final AppModule appModule;

  private final Provider<App> appProvider;

  public AppModuleCredentialFactory(AppModule appModule, Provider<App> appProvider) {
    this.appModule = appModule;
    this.appProvider = appProvider;
  }

  @Override
  public GoogleAccountCredential get() {
    return Preconditions.checkNotNull(
        appModule.provideCredential(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleAccountCredential> create(AppModule appModule,
      Provider<App> appProvider) {
    return new AppModuleCredentialFactory(appModule, appProvider);
  }
}
