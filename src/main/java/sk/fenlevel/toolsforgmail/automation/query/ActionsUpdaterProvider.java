/*
 * Dagger factory for ActionsUpdater; create() wraps a database provider. Each get() goes through
 * provide(), which builds a new updater around whatever UserDatabase the provider returns at that
 * moment.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class ActionsUpdaterProvider implements Factory {
   private final Provider<UserDatabase> databaseProvider;

   public ActionsUpdaterProvider(Provider<UserDatabase> databaseProvider) {
      this.databaseProvider = databaseProvider;
   }

   public static Factory<ActionsUpdater> create(Provider<UserDatabase> databaseProvider) {
      return new ActionsUpdaterProvider(databaseProvider);
   }

   @Override
   public Object get() {
      return this.provide();
   }

   public ActionsUpdater provide() {
      return new ActionsUpdater(this.databaseProvider.get());
   }
}
