/*
 * Builds SaveRuleUseCase instances for dependency injection. The two providers are kept from
 * construction, and each call to get or newUseCase asks both for an instance, then passes them
 * into a new SaveRuleUseCase with the load use case first and the store use case second.
 */
package sk.fenlevel.toolsforgmail.automation;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AutomationCoordinatorFactory implements Factory {
  private final Provider<LoadAutomationUseCase> loadAutomationUseCaseProvider;

  private final Provider<StoreAutomationUseCase> storeAutomationUseCaseProvider;

  public AutomationCoordinatorFactory(
      Provider<LoadAutomationUseCase> loadAutomationUseCaseProvider,
      Provider<StoreAutomationUseCase> storeAutomationUseCaseProvider) {
    this.loadAutomationUseCaseProvider = loadAutomationUseCaseProvider;
    this.storeAutomationUseCaseProvider = storeAutomationUseCaseProvider;
  }

  /**
   * Static entry point that only wraps the two providers in a new factory; no provider is asked
   * for a value until get or newUseCase runs.
   */
  public static Factory<SaveRuleUseCase> create(
      Provider<LoadAutomationUseCase> loadAutomationUseCaseProvider,
      Provider<StoreAutomationUseCase> storeAutomationUseCaseProvider) {
    return new AutomationCoordinatorFactory(loadAutomationUseCaseProvider, storeAutomationUseCaseProvider);
  }

  @Override
  public Object get() {
    return newUseCase();
  }

  public SaveRuleUseCase newUseCase() {
    return new SaveRuleUseCase(loadAutomationUseCaseProvider.get(), storeAutomationUseCaseProvider.get());
  }
}
