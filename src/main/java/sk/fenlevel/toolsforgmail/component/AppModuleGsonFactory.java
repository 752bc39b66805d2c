/*
 * Supplies Gson from AppModule.provideGson with no inputs, building a new instance on each get().
 * DaggerAppComponent memoizes it through DoubleCheck so one Gson is shared.
 */
package sk.fenlevel.toolsforgmail.component;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModuleGsonFactory implements Factory<Gson> {
  private final AppModule appModule;

  public AppModuleGsonFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        appModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule appModule) {
    return new AppModuleGsonFactory(appModule);
  }
}
