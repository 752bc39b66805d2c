/*
 * Builds AutomationEditViewModel from providers of ReplaceAutomationInteractor and
 * GetAutomationInteractor. Both providers are asked again on each get(), and their results go to
 * the constructor in the order the constructor takes them.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.query.ReplaceAutomationInteractor;

/**
 * Factory that builds a new AutomationEditViewModel on every get().
 */
public final class AutomationEditViewModel_Factory implements Factory<AutomationEditViewModel> {
  /**
   * The field is named for deleting, but it holds the ReplaceAutomationInteractor provider; it is
   * passed first to the constructor.
   */
  private final Provider<ReplaceAutomationInteractor> deleteAutomationInteractorProvider;

  private final Provider<GetAutomationInteractor> getAutomationInteractorProvider;

  public AutomationEditViewModel_Factory(
      Provider<ReplaceAutomationInteractor> deleteAutomationInteractorProvider,
      Provider<GetAutomationInteractor> getAutomationInteractorProvider) {
    this.deleteAutomationInteractorProvider = deleteAutomationInteractorProvider;
    this.getAutomationInteractorProvider = getAutomationInteractorProvider;
  }

  @Override
  public AutomationEditViewModel get() {
    // The constructor takes the replace interactor first and the get interactor second, so
    // swapping them would pass the wrong types.
    return new AutomationEditViewModel(
        deleteAutomationInteractorProvider.get(), getAutomationInteractorProvider.get());
  }

  public static Factory<AutomationEditViewModel> create(
      Provider<ReplaceAutomationInteractor> deleteAutomationInteractorProvider,
      Provider<GetAutomationInteractor> getAutomationInteractorProvider) {
    // Neither provider is called here; they are called only inside get().
    return new AutomationEditViewModel_Factory(
        deleteAutomationInteractorProvider, getAutomationInteractorProvider);
  }
}
