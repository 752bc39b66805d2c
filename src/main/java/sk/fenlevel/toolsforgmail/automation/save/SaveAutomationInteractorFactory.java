/*
 * Dagger factory that builds a SaveAutomationInteractor from four providers: the database, the
 * mapper, the single-automation interactor used to reload after a delete, and the toggler used to
 * disable. Each get resolves all four and returns a new interactor, with no caching in this class.
 */
package sk.fenlevel.toolsforgmail.automation.save;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.automation.query.AutomationToggler;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class SaveAutomationInteractorFactory implements Factory {

  private final Provider<UserDatabase> databaseProvider;

  private final Provider<AutomationMapper> automationConverterProvider;

  private final Provider<GetAutomationInteractor> getAutomationInteractorProvider;

  /**
   * Supplies the toggler the interactor calls when an automation ends up with no conditions or no
   * actions.
   */
  private final Provider<AutomationToggler> automationEnabledInteractorProvider;

  public SaveAutomationInteractorFactory(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider,
          Provider<GetAutomationInteractor> getAutomationInteractorProvider,
          Provider<AutomationToggler> automationEnabledInteractorProvider) {
    this.databaseProvider = databaseProvider;
    this.automationConverterProvider = automationConverterProvider;
    this.getAutomationInteractorProvider = getAutomationInteractorProvider;
    this.automationEnabledInteractorProvider = automationEnabledInteractorProvider;
  }

  /**
   * Static wrapper over the constructor; the four providers are only stored here.
   */
  public static Factory<SaveAutomationInteractor> create(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider,
          Provider<GetAutomationInteractor> getAutomationInteractorProvider,
          Provider<AutomationToggler> automationEnabledInteractorProvider) {
    return new SaveAutomationInteractorFactory(
            databaseProvider,
            automationConverterProvider,
            getAutomationInteractorProvider,
            automationEnabledInteractorProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Arguments must follow the interactor constructor's order: database, mapper, single-automation
   * interactor, toggler. All four types differ, so a misordered argument fails to compile rather
   * than being miswired.
   */
  public SaveAutomationInteractor createInstance() {
    return new SaveAutomationInteractor(
            databaseProvider.get(),
            automationConverterProvider.get(),
            getAutomationInteractorProvider.get(),
            automationEnabledInteractorProvider.get());
  }
}
