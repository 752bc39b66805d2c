/*
 * Persists the last Gmail history ID as a long under a single preferences key, using the helpers
 * inherited from JsonPreferences. Until a value is written, reads return 0.
 */
package sk.fenlevel.toolsforgmail.store;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

public final class HistoryStore extends JsonPreferences {
  private final SharedPreferences preferences;
  private final Gson gson;

  public long getGmailHistoryId() {
    return getLong("gmailHistoryId", 0);
  }

  public void setGmailHistoryId(long historyId) {
    putLong("gmailHistoryId", historyId);
  }

  public HistoryStore(SharedPreferences sharedPreferences,
                      Gson gson) {
    super(sharedPreferences, gson);
    Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
    Intrinsics.checkParameterIsNotNull(gson, "gson");
    this.preferences = sharedPreferences;
    this.gson = gson;
  }
}
