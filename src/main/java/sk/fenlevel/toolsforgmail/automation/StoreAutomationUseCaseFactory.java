/*
 * Injection factory for StoreAutomationUseCase. It holds providers for the database, the entity
 * mapper and the rule factory, and each get or newUseCase call takes one instance from each and
 * builds a new use case from them in that order.
 */
package sk.fenlevel.toolsforgmail.automation;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class StoreAutomationUseCaseFactory implements Factory {
  private final Provider<UserDatabase> userDatabaseProvider;

  private final Provider<AutomationMapper> automationConverterProvider;

  private final Provider<BaseRuleFactory> ruleFactoryProvider;

  public StoreAutomationUseCaseFactory(Provider<UserDatabase> userDatabaseProvider,
      Provider<AutomationMapper> automationConverterProvider,
      Provider<BaseRuleFactory> ruleFactoryProvider) {
    this.userDatabaseProvider = userDatabaseProvider;
    this.automationConverterProvider = automationConverterProvider;
    this.ruleFactoryProvider = ruleFactoryProvider;
  }

  /**
   * Static creator that wraps the three providers in a new factory; none of them is resolved until
   * an instance is requested.
   */
  public static Factory<StoreAutomationUseCase> create(Provider<UserDatabase> userDatabaseProvider,
      Provider<AutomationMapper> automationConverterProvider,
      Provider<BaseRuleFactory> ruleFactoryProvider) {
    return new StoreAutomationUseCaseFactory(userDatabaseProvider, automationConverterProvider, ruleFactoryProvider);
  }

  @Override
  public Object get() {
    return newUseCase();
  }

  public StoreAutomationUseCase newUseCase() {
    return new StoreAutomationUseCase(userDatabaseProvider.get(), automationConverterProvider.get(), ruleFactoryProvider.get());
  }
}
