/*
 * Injection factory for SaveAutomationUseCase. It keeps five providers: automation creation, rule
 * storage, the database, label removal and the automation queue view model. Each get or newUseCase
 * call takes one instance from every provider and passes them to a new use case in constructor
 * order. The rule-storing step therefore runs through whichever StoreAutomationUseCase the bound
 * provider returns.
 */
package sk.fenlevel.toolsforgmail.automation;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;
import sk.fenlevel.toolsforgmail.automation.query.CreateAutomationInteractor;
import sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class SaveAutomationUseCaseFactory implements Factory {
  private final Provider<CreateAutomationInteractor> createAutomationInteractorProvider;

  private final Provider<StoreAutomationUseCase> saveRuleInteractorProvider;

  private final Provider<UserDatabase> userDatabaseProvider;

  private final Provider<RemoveLabelInteractor> removeLabelInteractorProvider;

  private final Provider<AutomationQueueViewModel> creatorObserverProvider;

  public SaveAutomationUseCaseFactory(
      Provider<CreateAutomationInteractor> createAutomationInteractorProvider,
      Provider<StoreAutomationUseCase> saveRuleInteractorProvider,
      Provider<UserDatabase> userDatabaseProvider,
      Provider<RemoveLabelInteractor> removeLabelInteractorProvider,
      Provider<AutomationQueueViewModel> creatorObserverProvider) {
    this.createAutomationInteractorProvider = createAutomationInteractorProvider;
    this.saveRuleInteractorProvider = saveRuleInteractorProvider;
    this.userDatabaseProvider = userDatabaseProvider;
    this.removeLabelInteractorProvider = removeLabelInteractorProvider;
    this.creatorObserverProvider = creatorObserverProvider;
  }

  /**
   * Static creator that wraps the five providers in a new factory without resolving any of them;
   * the argument order must match the constructor's.
   */
  public static Factory<SaveAutomationUseCase> create(
      Provider<CreateAutomationInteractor> createAutomationInteractorProvider,
      Provider<StoreAutomationUseCase> saveRuleInteractorProvider,
      Provider<UserDatabase> userDatabaseProvider,
      Provider<RemoveLabelInteractor> removeLabelInteractorProvider,
      Provider<AutomationQueueViewModel> creatorObserverProvider) {
    return new SaveAutomationUseCaseFactory(createAutomationInteractorProvider, saveRuleInteractorProvider, userDatabaseProvider, removeLabelInteractorProvider, creatorObserverProvider);
  }

  @Override
  public Object get() {
    return newUseCase();
  }

  /**
   * Each call builds a new use case; whether its dependencies are shared between use cases is up
   * to the providers.
   */
  public SaveAutomationUseCase newUseCase() {
    return new SaveAutomationUseCase(createAutomationInteractorProvider.get(), saveRuleInteractorProvider.get(), userDatabaseProvider.get(), removeLabelInteractorProvider.get(), creatorObserverProvider.get());
  }
}
