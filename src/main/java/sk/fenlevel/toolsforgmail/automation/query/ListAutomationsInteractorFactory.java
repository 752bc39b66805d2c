/*
 * Dagger factory producing a new ListAutomationsInteractor on each request, using whatever
 * database the provider yields at that moment.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class ListAutomationsInteractorFactory implements Factory {

  private final Provider<UserDatabase> databaseProvider;

  public ListAutomationsInteractorFactory(
          Provider<UserDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static Factory<ListAutomationsInteractor> create(
          Provider<UserDatabase> databaseProvider) {
    // Only wraps the provider; nothing is resolved at this point.
    return new ListAutomationsInteractorFactory(databaseProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Reads the database provider once per call.
   */
  public ListAutomationsInteractor createInstance() {
    return new ListAutomationsInteractor(
            databaseProvider.get());
  }
}
