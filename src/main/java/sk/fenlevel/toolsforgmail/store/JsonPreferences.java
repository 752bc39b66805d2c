/*
 * Wraps SharedPreferences with typed writers and a reader, storing arbitrary objects as JSON
 * strings produced by Gson. Subclasses choose their own keys and call these final helpers. Every
 * write opens a fresh editor and applies it asynchronously.
 */
package sk.fenlevel.toolsforgmail.store;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

/**
 * Simple json preferences based on shared preferences and json
 */
public class JsonPreferences {
  private final SharedPreferences preferences;
  private final Gson gson;

  public JsonPreferences(SharedPreferences sharedPreferences,
                         Gson gson) {
    Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
    Intrinsics.checkParameterIsNotNull(gson, "gson");

    preferences = sharedPreferences;
    this.gson = gson;
  }

  public  final void putLong(String key, long value) {
    Intrinsics.checkParameterIsNotNull(key, "key");

    // apply updates the in-memory values at once and writes to disk in the background, so a
    // following getLong already sees the new value.
    preferences.edit().putLong(key, value).apply();
  }

  public   final void putObject(String key, Object value) {
    Intrinsics.checkParameterIsNotNull(key, "key");
    Intrinsics.checkParameterIsNotNull(value, "value");

    // Gson writes an object's fields by name, so a Profile with email "x" becomes {"email":"x"}.
    String json = gson.toJson(value);
    Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(value)");

    putString(key, json);
  }

  public   final void putString(String key, String value) {
    Intrinsics.checkParameterIsNotNull(key, "key");
    Intrinsics.checkParameterIsNotNull(value, "value");

    preferences.edit().putString(key, value).apply();
  }

  public  final long getLong(String key, long defaultValue) {
    Intrinsics.checkParameterIsNotNull(key, "key");

    // Returns defaultValue when the key is absent. A key stored as another type makes
    // SharedPreferences throw ClassCastException.
    return preferences.getLong(key, defaultValue);
  }
}
