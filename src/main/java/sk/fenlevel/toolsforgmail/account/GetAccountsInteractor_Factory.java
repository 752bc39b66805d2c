/*
 * Dagger factory that creates a new GetAccountsInteractor from the current AppDatabase provider
 * value on every get(); create wraps the constructor behind the Factory interface.
 */
package sk.fenlevel.toolsforgmail.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

public final class GetAccountsInteractor_Factory implements Factory<GetAccountsInteractor> {
  private final Provider<AppDatabase> databaseProvider;

  public GetAccountsInteractor_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GetAccountsInteractor get() {
    return new GetAccountsInteractor(databaseProvider.get());
  }

  public static Factory<GetAccountsInteractor> create(Provider<AppDatabase> databaseProvider) {
    return new GetAccountsInteractor_Factory(databaseProvider);
  }
}
