/*
 * Dagger factory for AddLabelInteractor: create only stores the two providers, and every get
 * builds a new interactor from the values the providers yield at that moment.
 */
package sk.fenlevel.toolsforgmail.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class AddLabelInteractorFactory implements Factory {
   private final Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider;
   private final Provider<UserDatabase> userDatabaseProvider;

   public AddLabelInteractorFactory(Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider, Provider<UserDatabase> userDatabaseProvider) {
      this.emailServiceProvider = emailServiceProvider;
      this.userDatabaseProvider = userDatabaseProvider;
   }

   public static Factory<AddLabelInteractor> create(Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider, Provider<UserDatabase> userDatabaseProvider) {
      return new AddLabelInteractorFactory(emailServiceProvider, userDatabaseProvider);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }

   /**
    * Providers are queried on each call, not in the constructor, so whether the repository and
    * database are shared depends on how those providers are scoped.
    */
   public AddLabelInteractor createInstance() {
      return new AddLabelInteractor(this.emailServiceProvider.get(), this.userDatabaseProvider.get());
   }
}
