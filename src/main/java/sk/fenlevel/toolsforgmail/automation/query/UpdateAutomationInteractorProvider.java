/*
 * Dagger factory for UpdateAutomationInteractor that wraps a database provider. Every get() or
 * provide() call builds a new interactor around the UserDatabase that the provider returns at that
 * moment.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class UpdateAutomationInteractorProvider implements Factory {
   private final Provider<UserDatabase> databaseProvider;

   public UpdateAutomationInteractorProvider(Provider<UserDatabase> databaseProvider) {
      this.databaseProvider = databaseProvider;
   }

   public static Factory<UpdateAutomationInteractor> create(Provider<UserDatabase> databaseProvider) {
      return new UpdateAutomationInteractorProvider(databaseProvider);
   }

   @Override
   public Object get() {
      return this.provide();
   }

   public UpdateAutomationInteractor provide() {
      return new UpdateAutomationInteractor(this.databaseProvider.get());
   }
}
