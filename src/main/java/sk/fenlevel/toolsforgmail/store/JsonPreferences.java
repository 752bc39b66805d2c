package sk.fenlevel.toolsforgmail.store;

import android.content.SharedPreferences;

import c.d.b.i;

import com.google.b.f_2;

/**
 * Simple json preferences based on shared preferences and json
 */
public class JsonPreferences {
  /**
   * Each write opens its own editor, so two puts are never applied as a single atomic change.
   */
  private final SharedPreferences preferences;
  private final f_2 gson;

  public JsonPreferences(SharedPreferences sharedPreferences,
                         f_2 gson) {
    i.b(sharedPreferences, "sharedPreferences");
    i.b(gson, "gson");

    preferences = sharedPreferences;
    this.gson = gson;
  }

  public  final void putLong(String key, long value) {
    i.b(key, "key");

    // apply() updates the in-memory values at once and writes to disk in the background without
    // reporting a failure.
    preferences.edit().putLong(key, value).apply();
  }

  /**
   * The value is stored as a JSON string under the key, replacing whatever the key held before.
   */
  public   final void putObject(String key, Object value) {
    i.b(key, "key");
    i.b(value, "value");

    String json = gson.b(value);
    i.a(json, "gson.toJson(value)");

    putString(key, json);
  }

  public   final void putString(String key, String value) {
    i.b(key, "key");
    i.b(value, "value");

    preferences.edit().putString(key, value).apply();
  }

  public  final long getLong(String key, long defaultValue) {
    i.b(key, "key");

    // The default is returned when the key is absent. A key that was written with putString cannot
    // be read here.
    return preferences.getLong(key, defaultValue);
  }
}
