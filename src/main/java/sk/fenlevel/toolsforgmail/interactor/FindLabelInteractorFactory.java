/*
 * Dagger factory for FindLabelInteractor: create only stores the three providers, and every get
 * builds a new interactor.
 */
package sk.fenlevel.toolsforgmail.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class FindLabelInteractorFactory implements Factory {
   private final Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider;
   private final Provider<UserDatabase> userDatabaseProvider;
   /**
    * The refresh interactor comes through its own provider, so it is built with whatever
    * GetUserLabelsInteractor and database that provider supplies.
    */
   private final Provider<RefreshLabelsInteractor> refreshLabelsInteractorProvider;

   public FindLabelInteractorFactory(Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider, Provider<UserDatabase> userDatabaseProvider, Provider<RefreshLabelsInteractor> refreshLabelsInteractorProvider) {
      this.emailServiceProvider = emailServiceProvider;
      this.userDatabaseProvider = userDatabaseProvider;
      this.refreshLabelsInteractorProvider = refreshLabelsInteractorProvider;
   }

   public static Factory<FindLabelInteractor> create(Provider<sk.fenlevel.toolsforgmail.queue.MailRepository> emailServiceProvider, Provider<UserDatabase> userDatabaseProvider, Provider<RefreshLabelsInteractor> refreshLabelsInteractorProvider) {
      return new FindLabelInteractorFactory(emailServiceProvider, userDatabaseProvider, refreshLabelsInteractorProvider);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }

   /**
    * Each dependency is fetched from its provider on every call, so the interactors built here
    * share instances only where the providers return the same ones.
    */
   public FindLabelInteractor createInstance() {
      return new FindLabelInteractor(this.emailServiceProvider.get(), this.userDatabaseProvider.get(), this.refreshLabelsInteractorProvider.get());
   }
}
