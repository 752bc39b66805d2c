/*
 * Dagger factory that keeps a single database provider and builds a fresh
 * ListAutomationDetailsInteractor from it on each get or createInstance call.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class ListAutomationDetailsInteractorFactory implements Factory {

  private final Provider<UserDatabase> databaseProvider;

  public ListAutomationDetailsInteractorFactory(
          Provider<UserDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Static form of the constructor; the provider is not called until an instance is built.
   */
  public static Factory<ListAutomationDetailsInteractor> create(
          Provider<UserDatabase> databaseProvider) {
    return new ListAutomationDetailsInteractorFactory(databaseProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }

  public ListAutomationDetailsInteractor createInstance() {
    return new ListAutomationDetailsInteractor(
            databaseProvider.get());
  }
}
