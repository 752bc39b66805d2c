/*
 * Builds AutomationActionsViewModel from a provider of GetAutomationInteractor. The provider is
 * asked again on each get().
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;

/**
 * Factory that builds a new AutomationActionsViewModel on every get().
 */
public final class AutomationActionsViewModel_Factory implements Factory<AutomationActionsViewModel> {
  private final Provider<GetAutomationInteractor> getAutomationInteractorProvider;

  public AutomationActionsViewModel_Factory(
      Provider<GetAutomationInteractor> getAutomationInteractorProvider) {
    this.getAutomationInteractorProvider = getAutomationInteractorProvider;
  }

  @Override
  public AutomationActionsViewModel get() {
    // Whether each view model gets its own interactor depends on the provider's scope.
    return new AutomationActionsViewModel(getAutomationInteractorProvider.get());
  }

  public static Factory<AutomationActionsViewModel> create(
      Provider<GetAutomationInteractor> getAutomationInteractorProvider) {
    // Wraps the provider in a new factory without calling it.
    return new AutomationActionsViewModel_Factory(getAutomationInteractorProvider);
  }
}
