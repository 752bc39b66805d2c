/*
 * Saves a Profile into shared preferences as JSON under the key "profile" through the inherited
 * putObject. The write is applied asynchronously and replaces any earlier profile.
 */
package sk.fenlevel.toolsforgmail.store.profile;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.store.JsonPreferences;
import sk.fenlevel.toolsforgmail.store.profile.model.Profile;

public final class ProfileStore extends JsonPreferences {
   public final void saveProfile(Profile profile) {
      Intrinsics.checkParameterIsNotNull(profile, "profile");
      this.putObject("profile", profile);
   }

   public ProfileStore(SharedPreferences sharedPreferences, Gson gson) {
      super(sharedPreferences, gson);
      Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
      Intrinsics.checkParameterIsNotNull(gson, "gson");
   }
}
