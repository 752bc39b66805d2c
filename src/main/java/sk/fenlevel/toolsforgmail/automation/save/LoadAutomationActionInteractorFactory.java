/*
 * Dagger factory that assembles a LoadAutomationActionInteractor from providers for the database,
 * the mapper and the action factory. It resolves all three on each request, so two gets give two
 * separate interactors.
 */
package sk.fenlevel.toolsforgmail.automation.save;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionFactory;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class LoadAutomationActionInteractorFactory implements Factory {

  private final Provider<UserDatabase> databaseProvider;

  private final Provider<AutomationMapper> automationConverterProvider;

  /**
   * Source of the action factory used when a blank action must be created.
   */
  private final Provider<BaseActionFactory> actionFactoryProvider;

  public LoadAutomationActionInteractorFactory(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider,
          Provider<BaseActionFactory> actionFactoryProvider) {
    this.databaseProvider = databaseProvider;
    this.automationConverterProvider = automationConverterProvider;
    this.actionFactoryProvider = actionFactoryProvider;
  }

  /**
   * Static form of the constructor; it stores the providers and resolves none.
   */
  public static Factory<LoadAutomationActionInteractor> create(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider,
          Provider<BaseActionFactory> actionFactoryProvider) {
    return new LoadAutomationActionInteractorFactory(
            databaseProvider,
            automationConverterProvider,
            actionFactoryProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Provider order follows the interactor constructor: database, mapper, action factory.
   */
  public LoadAutomationActionInteractor createInstance() {
    return new LoadAutomationActionInteractor(
            databaseProvider.get(),
            automationConverterProvider.get(),
            actionFactoryProvider.get());
  }
}
