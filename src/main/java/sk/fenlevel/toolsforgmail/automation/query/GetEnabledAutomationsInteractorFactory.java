/*
 * Dagger factory for GetEnabledAutomationsInteractor. It keeps providers for the database, the
 * mapper and the single-automation interactor, and resolves all three whenever an instance is
 * requested, so every get returns a newly constructed interactor.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class GetEnabledAutomationsInteractorFactory implements Factory {

  private final Provider<UserDatabase> databaseProvider;

  private final Provider<AutomationMapper> automationConverterProvider;

  /**
   * Supplies the interactor that the built object delegates each per-automation lookup to.
   */
  private final Provider<GetAutomationInteractor> getAutomationInteractorProvider;

  public GetEnabledAutomationsInteractorFactory(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider,
          Provider<GetAutomationInteractor> getAutomationInteractorProvider) {
    this.databaseProvider = databaseProvider;
    this.automationConverterProvider = automationConverterProvider;
    this.getAutomationInteractorProvider = getAutomationInteractorProvider;
  }

  /**
   * Static constructor wrapper; the providers are stored, not called.
   */
  public static Factory<GetEnabledAutomationsInteractor> create(
          Provider<UserDatabase> databaseProvider,
          Provider<AutomationMapper> automationConverterProvider,
          Provider<GetAutomationInteractor> getAutomationInteractorProvider) {
    return new GetEnabledAutomationsInteractorFactory(
            databaseProvider,
            automationConverterProvider,
            getAutomationInteractorProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Argument order must match the interactor constructor: database, mapper, then the
   * single-automation interactor.
   */
  public GetEnabledAutomationsInteractor createInstance() {
    return new GetEnabledAutomationsInteractor(
            databaseProvider.get(),
            automationConverterProvider.get(),
            getAutomationInteractorProvider.get());
  }
}
