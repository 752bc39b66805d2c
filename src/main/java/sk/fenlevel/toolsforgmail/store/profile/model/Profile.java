/*
 * Holds one non-null email, which Gson writes as the JSON field "email" when the profile is saved.
 */
package sk.fenlevel.toolsforgmail.store.profile.model;

import kotlin.jvm.internal.Intrinsics;

public final class Profile {
   private final String email;

   public Profile(String email) {
      Intrinsics.checkParameterIsNotNull(email, "email");
      this.email = email;
   }
}
