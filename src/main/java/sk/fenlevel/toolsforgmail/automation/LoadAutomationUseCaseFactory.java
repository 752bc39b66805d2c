/*
 * Injection factory for LoadAutomationUseCase. It stores providers for the database, the entity
 * mapper and the rule factory, and every get or newUseCase call asks each provider once and passes
 * the three results to a new use case in that order.
 */
package sk.fenlevel.toolsforgmail.automation;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class LoadAutomationUseCaseFactory implements Factory {
  private final Provider<UserDatabase> userDatabaseProvider;

  private final Provider<AutomationMapper> automationConverterProvider;

  private final Provider<BaseRuleFactory> ruleFactoryProvider;

  public LoadAutomationUseCaseFactory(Provider<UserDatabase> userDatabaseProvider,
      Provider<AutomationMapper> automationConverterProvider,
      Provider<BaseRuleFactory> ruleFactoryProvider) {
    this.userDatabaseProvider = userDatabaseProvider;
    this.automationConverterProvider = automationConverterProvider;
    this.ruleFactoryProvider = ruleFactoryProvider;
  }

  /**
   * Static creator that only wraps the three providers in a new factory; no provider is asked for
   * a value until an instance is built.
   */
  public static Factory<LoadAutomationUseCase> create(Provider<UserDatabase> userDatabaseProvider,
      Provider<AutomationMapper> automationConverterProvider,
      Provider<BaseRuleFactory> ruleFactoryProvider) {
    return new LoadAutomationUseCaseFactory(userDatabaseProvider, automationConverterProvider, ruleFactoryProvider);
  }

  @Override
  public Object get() {
    return newUseCase();
  }

  public LoadAutomationUseCase newUseCase() {
    return new LoadAutomationUseCase(userDatabaseProvider.get(), automationConverterProvider.get(), ruleFactoryProvider.get());
  }
}
