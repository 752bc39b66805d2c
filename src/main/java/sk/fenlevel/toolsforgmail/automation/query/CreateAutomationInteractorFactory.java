/*
 * Builds CreateAutomationInteractor for the Dagger graph by holding one provider per constructor
 * argument and asking each for a value every time an instance is made, so nothing is cached in
 * this class. The static create wraps the three providers, and get and createInstance both return
 * a newly built interactor.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class CreateAutomationInteractorFactory implements Factory {

  private final Provider<UserDatabase> databaseProvider;

  private final Provider<BaseRuleFactory> ruleFactoryProvider;

  private final Provider<AutomationMapper> automationConverterProvider;

  public CreateAutomationInteractorFactory(
          Provider<UserDatabase> databaseProvider,
          Provider<BaseRuleFactory> ruleFactoryProvider,
          Provider<AutomationMapper> automationConverterProvider) {
    this.databaseProvider = databaseProvider;
    this.ruleFactoryProvider = ruleFactoryProvider;
    this.automationConverterProvider = automationConverterProvider;
  }

  /**
   * Static entry point used in place of the constructor; it only stores the providers, and none of
   * them is called until get.
   */
  public static Factory<CreateAutomationInteractor> create(
          Provider<UserDatabase> databaseProvider,
          Provider<BaseRuleFactory> ruleFactoryProvider,
          Provider<AutomationMapper> automationConverterProvider) {
    return new CreateAutomationInteractorFactory(
            databaseProvider,
            ruleFactoryProvider,
            automationConverterProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Providers are read in constructor order: database, rule factory, mapper. Whether each get
   * returns a shared or a new object depends on that provider's own binding.
   */
  public CreateAutomationInteractor createInstance() {
    return new CreateAutomationInteractor(
            databaseProvider.get(),
            ruleFactoryProvider.get(),
            automationConverterProvider.get());
  }
}
