/*
 * Creates a BaseActionViewModel on each get(), asking every provider for a fresh instance at that
 * moment. The interactors are passed in constructor order: the load interactor, then the
 * SaveAutomationInteractor, then the StoreAutomationActionInteractor.
 */
package sk.fenlevel.toolsforgmail.app.automation.base;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.automation.save.LoadAutomationActionInteractor;
import sk.fenlevel.toolsforgmail.automation.save.SaveAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.save.StoreAutomationActionInteractor;

/**
 * Factory that builds a new BaseActionViewModel on every get(). The second provider deletes an
 * action (DeleteActionOptions), the third saves one (SaveActionOptions).
 */
public final class BaseActionViewModel_Factory implements Factory<BaseActionViewModel> {
  private final Provider<LoadAutomationActionInteractor> loadActionInteractorProvider;

  /**
   * Holds a SaveAutomationInteractor, which becomes the view model's second constructor argument.
   */
  private final Provider<SaveAutomationInteractor> deleteActionInteractorProvider;

  private final Provider<StoreAutomationActionInteractor> saveActionInteractorProvider;

  public BaseActionViewModel_Factory(
      Provider<LoadAutomationActionInteractor> loadActionInteractorProvider,
      Provider<SaveAutomationInteractor> deleteActionInteractorProvider,
      Provider<StoreAutomationActionInteractor> saveActionInteractorProvider) {
    this.loadActionInteractorProvider = loadActionInteractorProvider;
    this.deleteActionInteractorProvider = deleteActionInteractorProvider;
    this.saveActionInteractorProvider = saveActionInteractorProvider;
  }

  @Override
  public BaseActionViewModel get() {
    // The three interactor types are all different, so putting the arguments in the wrong order
    // fails to compile rather than quietly wiring the wrong interactor.
    return new BaseActionViewModel(
        loadActionInteractorProvider.get(),
        deleteActionInteractorProvider.get(),
        saveActionInteractorProvider.get());
  }

  /**
   * Returns the same factory the constructor would, taking the providers in the same order.
   */
  public static Factory<BaseActionViewModel> create(
      Provider<LoadAutomationActionInteractor> loadActionInteractorProvider,
      Provider<SaveAutomationInteractor> deleteActionInteractorProvider,
      Provider<StoreAutomationActionInteractor> saveActionInteractorProvider) {
    return new BaseActionViewModel_Factory(
        loadActionInteractorProvider, deleteActionInteractorProvider, saveActionInteractorProvider);
  }
}
