/*
 * Dagger factory that creates a new UpdateAccountInteractor from the current AppDatabase provider
 * value on every get(); create wraps the constructor behind the Factory interface.
 */
package sk.fenlevel.toolsforgmail.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

public final class UpdateAccountInteractor_Factory implements Factory<UpdateAccountInteractor> {
  private final Provider<AppDatabase> databaseProvider;

  public UpdateAccountInteractor_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UpdateAccountInteractor get() {
    return new UpdateAccountInteractor(databaseProvider.get());
  }

  public static Factory<UpdateAccountInteractor> create(Provider<AppDatabase> databaseProvider) {
    return new UpdateAccountInteractor_Factory(databaseProvider);
  }
}
