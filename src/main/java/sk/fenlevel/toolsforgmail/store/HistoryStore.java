package sk.fenlevel.toolsforgmail.store;

import android.content.SharedPreferences;

import c.d.b.i;

import com.google.b.f_2;

/**
 * Keeps the last Gmail history id.
 */
public final class HistoryStore extends JsonPreferences {
  private final SharedPreferences preferences;
  private final f_2 gson;

  public long getGmailHistoryId() {
    // 0 means no history id has been stored yet.
    return getLong("gmailHistoryId", 0);
  }

  public void setGmailHistoryId(long historyId) {
    putLong("gmailHistoryId", historyId);
  }

  public HistoryStore(SharedPreferences sharedPreferences,
                      f_2 gson) {
    super(sharedPreferences, gson);
    i.b(sharedPreferences, "sharedPreferences");
    i.b(gson, "gson");
    this.preferences = sharedPreferences;
    this.gson = gson;
  }
}
