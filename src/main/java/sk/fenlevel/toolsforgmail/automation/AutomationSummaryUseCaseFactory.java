/*
 * Injection factory for AutomationSummaryUseCase. It keeps providers for the rule factory and the
 * string resource helper, and on every get or newUseCase call it takes one instance from each to
 * build a new use case.
 */
package sk.fenlevel.toolsforgmail.automation;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class AutomationSummaryUseCaseFactory implements Factory {
  private final Provider<BaseRuleFactory> ruleFactoryProvider;

  private final Provider<ResourceHelper> stringProviderProvider;

  public AutomationSummaryUseCaseFactory(Provider<BaseRuleFactory> ruleFactoryProvider,
      Provider<ResourceHelper> stringProviderProvider) {
    this.ruleFactoryProvider = ruleFactoryProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  /**
   * Only wraps the two providers in a new factory; nothing is resolved until an instance is
   * requested.
   */
  public static Factory<AutomationSummaryUseCase> create(
      Provider<BaseRuleFactory> ruleFactoryProvider, Provider<ResourceHelper> stringProviderProvider) {
    return new AutomationSummaryUseCaseFactory(ruleFactoryProvider, stringProviderProvider);
  }

  @Override
  public Object get() {
    return newUseCase();
  }

  public AutomationSummaryUseCase newUseCase() {
    return new AutomationSummaryUseCase(ruleFactoryProvider.get(), stringProviderProvider.get());
  }
}
