/*
 * Dagger factory for AutomationToggler that holds one provider for UserDatabase and one for
 * GetAutomationInteractor. Each provide() call, and get() through it, pulls a value from both
 * providers and builds a new toggler. The static create() wraps the two providers into a factory.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class AutomationTogglerProvider implements Factory {
   private final Provider<UserDatabase> databaseProvider;
   private final Provider<GetAutomationInteractor> interactorProvider;

   public AutomationTogglerProvider(Provider<UserDatabase> databaseProvider, Provider<GetAutomationInteractor> interactorProvider) {
      this.databaseProvider = databaseProvider;
      this.interactorProvider = interactorProvider;
   }

   public static Factory<AutomationToggler> create(Provider<UserDatabase> databaseProvider, Provider<GetAutomationInteractor> interactorProvider) {
      return new AutomationTogglerProvider(databaseProvider, interactorProvider);
   }

   @Override
   public Object get() {
      return this.provide();
   }

   public AutomationToggler provide() {
      return new AutomationToggler(this.databaseProvider.get(), this.interactorProvider.get());
   }
}
