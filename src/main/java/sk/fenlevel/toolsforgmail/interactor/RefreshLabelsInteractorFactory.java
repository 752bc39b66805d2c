/*
 * Dagger factory for RefreshLabelsInteractor: create stores the providers for the user-label
 * interactor and the database, and each get builds a new refresh interactor.
 */
package sk.fenlevel.toolsforgmail.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class RefreshLabelsInteractorFactory implements Factory {
   private final Provider<GetUserLabelsInteractor> userLabelsInteractorProvider;
   private final Provider<UserDatabase> userDatabaseProvider;

   public RefreshLabelsInteractorFactory(Provider<GetUserLabelsInteractor> userLabelsInteractorProvider, Provider<UserDatabase> userDatabaseProvider) {
      this.userLabelsInteractorProvider = userLabelsInteractorProvider;
      this.userDatabaseProvider = userDatabaseProvider;
   }

   public static Factory<RefreshLabelsInteractor> create(Provider<GetUserLabelsInteractor> userLabelsInteractorProvider, Provider<UserDatabase> userDatabaseProvider) {
      return new RefreshLabelsInteractorFactory(userLabelsInteractorProvider, userDatabaseProvider);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }

   /**
    * Both providers are queried on every call. The refresh only works if the
    * GetUserLabelsInteractor supplied here reads the same label table that this database's delete
    * clears.
    */
   public RefreshLabelsInteractor createInstance() {
      return new RefreshLabelsInteractor(this.userLabelsInteractorProvider.get(), this.userDatabaseProvider.get());
   }
}
