/*
 * Dagger factory for RemoveLabelInteractor: create stores the database and repository providers,
 * and every get builds a new interactor from their current values.
 */
package sk.fenlevel.toolsforgmail.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class RemoveLabelInteractorFactory implements Factory {
   private final Provider<UserDatabase> userDatabaseProvider;
   private final Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider;

   public RemoveLabelInteractorFactory(Provider<UserDatabase> userDatabaseProvider, Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider) {
      this.userDatabaseProvider = userDatabaseProvider;
      this.emailServiceProvider = emailServiceProvider;
   }

   public static Factory<RemoveLabelInteractor> create(Provider<UserDatabase> userDatabaseProvider, Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider) {
      return new RemoveLabelInteractorFactory(userDatabaseProvider, emailServiceProvider);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }

   /**
    * Arguments follow the RemoveLabelInteractor constructor, which takes the database first and
    * the repository second, the reverse of AddLabelInteractor.
    */
   public RemoveLabelInteractor createInstance() {
      return new RemoveLabelInteractor(this.userDatabaseProvider.get(), this.emailServiceProvider.get());
   }
}
