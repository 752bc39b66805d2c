package sk.fenlevel.toolsforgmail.store.profile;

import a.a.c_2;

import android.content.SharedPreferences;

import com.google.b.f_2;

import javax.a.a_2;

public final class ProfileStoreFactory implements c_2 {
  private final a_2<SharedPreferences> sharedPreferencesProvider;
   private final a_2<f_2> gsonProvider;
   /**
    * Builds a new ProfileStore on every call from fresh provider values; no instance is reused.
    */
   public ProfileStore newInstance() {
      return new ProfileStore((SharedPreferences)this.sharedPreferencesProvider.a(), (f_2)this.gsonProvider.a());
   }

   public static c_2<ProfileStore> create(a_2<SharedPreferences> sharedPreferencesProvider, a_2<f_2> gsonProvider) {
      return (c_2)(new ProfileStoreFactory(sharedPreferencesProvider, gsonProvider));
   }

   public ProfileStoreFactory(a_2<SharedPreferences> sharedPreferencesProvider, a_2<f_2> gsonProvider) {
      this.sharedPreferencesProvider = sharedPreferencesProvider;
      this.gsonProvider = gsonProvider;
   }

  /**
   * Delegates to newInstance, so each call returns a new store.
   */
  @Override
  public Object a() {
    return newInstance();
  }
}
