package sk.fenlevel.toolsforgmail.store.profile.model;

import c.d.b.i;

/**
 * Immutable: the email is set once in the constructor.
 */
public final class Profile {
   private final String email;

   public Profile(String email) {
      i.b(email, "email");
      this.email = email;
   }
}
