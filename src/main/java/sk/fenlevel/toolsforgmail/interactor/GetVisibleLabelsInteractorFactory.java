/*
 * Dagger factory for GetVisibleLabelsInteractor: create stores the two providers, and every get
 * builds a new interactor from the values they return at that moment.
 */
package sk.fenlevel.toolsforgmail.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class GetVisibleLabelsInteractorFactory implements Factory {
   private final Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider;
   private final Provider<UserDatabase> userDatabaseProvider;

   public GetVisibleLabelsInteractorFactory(Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider, Provider<UserDatabase> userDatabaseProvider) {
      this.emailServiceProvider = emailServiceProvider;
      this.userDatabaseProvider = userDatabaseProvider;
   }

   public static Factory<GetVisibleLabelsInteractor> create(Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider, Provider<UserDatabase> userDatabaseProvider) {
      return new GetVisibleLabelsInteractorFactory(emailServiceProvider, userDatabaseProvider);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }

   /**
    * No instance is cached; each call queries both providers again, so sharing of the repository
    * or database depends only on the providers.
    */
   public GetVisibleLabelsInteractor createInstance() {
      return new GetVisibleLabelsInteractor(this.emailServiceProvider.get(), this.userDatabaseProvider.get());
   }
}
