/*
 * Dagger factory that makes a new GetAutomationInteractor on each get, reading the database and
 * mapper providers at that moment.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class GetAutomationInteractorFactory implements Factory {

  private final Provider<UserDatabase> databaseProvider;

  private final Provider<AutomationMapper> automationConverterProvider;

  public GetAutomationInteractorFactory(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider) {
    this.databaseProvider = databaseProvider;
    this.automationConverterProvider = automationConverterProvider;
  }

  /**
   * Stores the two providers without calling them.
   */
  public static Factory<GetAutomationInteractor> create(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider) {
    return new GetAutomationInteractorFactory(
            databaseProvider,
            automationConverterProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Each call builds a distinct interactor, and the database and mapper it receives come from the
   * providers in constructor order.
   */
  public GetAutomationInteractor createInstance() {
    return new GetAutomationInteractor(
            databaseProvider.get(),
            automationConverterProvider.get());
  }
}
