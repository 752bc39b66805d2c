/*
 * Supplies ProfileStore instances for dependency injection, building each one from the shared
 * preferences and Gson that the two providers return at call time. get delegates to newInstance,
 * so every call yields a fresh store. create is a static shortcut to the constructor that returns
 * the result under the Factory interface.
 */
package sk.fenlevel.toolsforgmail.store.profile;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class ProfileStoreFactory implements Factory<ProfileStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;
   private final Provider<Gson> gsonProvider;
   public ProfileStore newInstance() {
      return new ProfileStore((SharedPreferences)this.sharedPreferencesProvider.get(), (Gson)this.gsonProvider.get());
   }

   public static Factory<ProfileStore> create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
      return (Factory)(new ProfileStoreFactory(sharedPreferencesProvider, gsonProvider));
   }

   public ProfileStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
      this.sharedPreferencesProvider = sharedPreferencesProvider;
      this.gsonProvider = gsonProvider;
   }

  @Override
  public ProfileStore get() {
    return newInstance();
  }
}
