/*
 * Creates a BaseRuleViewModel on each get(), asking every provider for a fresh instance at that
 * moment. The use cases are passed in constructor order: LoadAutomationUseCase, then
 * ReplaceAutomationUseCase, then StoreAutomationUseCase.
 */
package sk.fenlevel.toolsforgmail.app.automation.base;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.automation.LoadAutomationUseCase;
import sk.fenlevel.toolsforgmail.automation.ReplaceAutomationUseCase;
import sk.fenlevel.toolsforgmail.automation.StoreAutomationUseCase;

/**
 * Factory that builds a new BaseRuleViewModel on every get(). The second provider deletes a rule
 * (DeleteRuleOptions), the third saves one (SaveRuleOptions).
 */
public final class BaseRuleViewModel_Factory implements Factory<BaseRuleViewModel> {
  private final Provider<LoadAutomationUseCase> loadRuleInteractorProvider;

  /**
   * Holds a ReplaceAutomationUseCase, which becomes the view model's second constructor argument.
   */
  private final Provider<ReplaceAutomationUseCase> deleteRuleInteractorProvider;

  private final Provider<StoreAutomationUseCase> saveRuleInteractorProvider;

  public BaseRuleViewModel_Factory(
      Provider<LoadAutomationUseCase> loadRuleInteractorProvider,
      Provider<ReplaceAutomationUseCase> deleteRuleInteractorProvider,
      Provider<StoreAutomationUseCase> saveRuleInteractorProvider) {
    this.loadRuleInteractorProvider = loadRuleInteractorProvider;
    this.deleteRuleInteractorProvider = deleteRuleInteractorProvider;
    this.saveRuleInteractorProvider = saveRuleInteractorProvider;
  }

  @Override
  public BaseRuleViewModel get() {
    // The three use case types are all different, so putting the arguments in the wrong order
    // fails to compile rather than wiring the wrong one.
    return new BaseRuleViewModel(
        loadRuleInteractorProvider.get(),
        deleteRuleInteractorProvider.get(),
        saveRuleInteractorProvider.get());
  }

  /**
   * Returns the same factory the constructor would, taking the providers in the same order.
   */
  public static Factory<BaseRuleViewModel> create(
      Provider<LoadAutomationUseCase> loadRuleInteractorProvider,
      Provider<ReplaceAutomationUseCase> deleteRuleInteractorProvider,
      Provider<StoreAutomationUseCase> saveRuleInteractorProvider) {
    return new BaseRuleViewModel_Factory(
        loadRuleInteractorProvider, deleteRuleInteractorProvider, saveRuleInteractorProvider);
  }
}
