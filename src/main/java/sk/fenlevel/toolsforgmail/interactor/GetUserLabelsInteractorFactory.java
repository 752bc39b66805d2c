/*
 * Dagger factory for GetUserLabelsInteractor: create stores the two providers, and each get builds
 * a new interactor from the current provider values.
 */
package sk.fenlevel.toolsforgmail.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class GetUserLabelsInteractorFactory implements Factory {
   private final Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider;
   private final Provider<UserDatabase> userDatabaseProvider;

   public GetUserLabelsInteractorFactory(Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider, Provider<UserDatabase> userDatabaseProvider) {
      this.emailServiceProvider = emailServiceProvider;
      this.userDatabaseProvider = userDatabaseProvider;
   }

   public static Factory<GetUserLabelsInteractor> create(Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider, Provider<UserDatabase> userDatabaseProvider) {
      return new GetUserLabelsInteractorFactory(emailServiceProvider, userDatabaseProvider);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }

   /**
    * Nothing is kept here: a second get yields a distinct interactor, and the label cache itself
    * lives in the database rather than in the instance.
    */
   public GetUserLabelsInteractor createInstance() {
      return new GetUserLabelsInteractor(this.emailServiceProvider.get(), this.userDatabaseProvider.get());
   }
}
