package sk.fenlevel.toolsforgmail.store.profile;

import android.content.SharedPreferences;

import c.d.b.i;

import com.google.b.f_2;

import sk.fenlevel.toolsforgmail.store.JsonPreferences;
import sk.fenlevel.toolsforgmail.store.profile.model.Profile;

public final class ProfileStore extends JsonPreferences {
   /**
    * Only one profile is kept: each save overwrites the JSON stored under "profile".
    */
   public final void saveProfile(Profile profile) {
      i.b(profile, "profile");
      this.putObject("profile", profile);
   }

   public ProfileStore(SharedPreferences sharedPreferences, f_2 gson) {
      super(sharedPreferences, gson);
      i.b(sharedPreferences, "sharedPreferences");
      i.b(gson, "gson");
   }
}
