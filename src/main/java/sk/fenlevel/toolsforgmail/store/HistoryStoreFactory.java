package sk.fenlevel.toolsforgmail.store;

import android.content.SharedPreferences;

import com.google.b.f_2;

import javax.a.a_2;

public final class HistoryStoreFactory implements a.a.c_2 {
  private final a_2<SharedPreferences> sharedPreferencesProvider;
   private final a_2<f_2> gsonProvider;
   /**
    * Builds a new HistoryStore on every call, taking fresh values from both providers; nothing is
    * cached.
    */
   public HistoryStore newInstance() {
      return new HistoryStore((SharedPreferences)this.sharedPreferencesProvider.a(), (f_2)this.gsonProvider.a());
   }

  public static a.a.c_2<HistoryStore> create(a_2<SharedPreferences> sharedPreferencesProvider,
                                                    a_2<f_2> gsonProvider) {
    return (a.a.c_2) (new HistoryStoreFactory(sharedPreferencesProvider, gsonProvider));
  }

  public HistoryStoreFactory(a_2<SharedPreferences> sharedPreferencesProvider, a_2<f_2> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Delegates to newInstance, so it also returns a new store on each call.
   */
  @Override
  public Object a() {
    return newInstance();
  }
}
