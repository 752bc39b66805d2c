/*
 * Builds HistoryStore instances for dependency injection, taking shared preferences and a Gson
 * from the two providers at each request. Both get and newInstance create a new store on every
 * call, so a single shared instance has to come from whatever wraps this factory.
 */
package sk.fenlevel.toolsforgmail.store;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class HistoryStoreFactory implements dagger.internal.Factory<HistoryStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;
   private final Provider<Gson> gsonProvider;
   public HistoryStore newInstance() {
      return new HistoryStore((SharedPreferences)this.sharedPreferencesProvider.get(), (Gson)this.gsonProvider.get());
   }

  public static dagger.internal.Factory<HistoryStore> create(Provider<SharedPreferences> sharedPreferencesProvider,
                                                    Provider<Gson> gsonProvider) {
    // Only wraps the constructor and returns the result typed as the Factory interface.
    return (dagger.internal.Factory) (new HistoryStoreFactory(sharedPreferencesProvider, gsonProvider));
  }

  public HistoryStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HistoryStore get() {
    return newInstance();
  }
}
