/*
 * Dagger factory that creates a new StoreAutomationActionInteractor on every get, taking the
 * database and mapper from their providers at that moment.
 */
package sk.fenlevel.toolsforgmail.automation.save;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class StoreAutomationActionInteractorFactory implements Factory {

  private final Provider<UserDatabase> databaseProvider;

  /**
   * Supplies the mapper the interactor uses to turn an action and an automation id into a row.
   */
  private final Provider<AutomationMapper> automationConverterProvider;

  public StoreAutomationActionInteractorFactory(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider) {
    this.databaseProvider = databaseProvider;
    this.automationConverterProvider = automationConverterProvider;
  }

  /**
   * Static constructor wrapper; neither provider is called until an instance is requested.
   */
  public static Factory<StoreAutomationActionInteractor> create(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider) {
    return new StoreAutomationActionInteractorFactory(
            databaseProvider,
            automationConverterProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * The database comes first, then the mapper, matching the interactor constructor.
   */
  public StoreAutomationActionInteractor createInstance() {
    return new StoreAutomationActionInteractor(
            databaseProvider.get(),
            automationConverterProvider.get());
  }
}
