/*
 * Injection factory for ReplaceAutomationUseCase. It holds providers for the database, the
 * automation lookup, the entity mapper and the enable toggle. Each get or newUseCase call takes
 * one instance from each of the four providers and passes them in that order to a new use case, so
 * every request gets a fresh use case over whatever instances the providers hand out.
 */
package sk.fenlevel.toolsforgmail.automation;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.automation.query.AutomationToggler;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class ReplaceAutomationUseCaseFactory implements Factory {
  private final Provider<UserDatabase> userDatabaseProvider;

  private final Provider<GetAutomationInteractor> getAutomationInteractorProvider;

  private final Provider<AutomationMapper> automationConverterProvider;

  private final Provider<AutomationToggler> automationEnabledInteractorProvider;

  public ReplaceAutomationUseCaseFactory(Provider<UserDatabase> userDatabaseProvider,
      Provider<GetAutomationInteractor> getAutomationInteractorProvider,
      Provider<AutomationMapper> automationConverterProvider,
      Provider<AutomationToggler> automationEnabledInteractorProvider) {
    this.userDatabaseProvider = userDatabaseProvider;
    this.getAutomationInteractorProvider = getAutomationInteractorProvider;
    this.automationConverterProvider = automationConverterProvider;
    this.automationEnabledInteractorProvider = automationEnabledInteractorProvider;
  }

  /**
   * Static creator whose arguments follow the constructor's order; it only wraps the four
   * providers and resolves none of them.
   */
  public static Factory<ReplaceAutomationUseCase> create(
      Provider<UserDatabase> userDatabaseProvider,
      Provider<GetAutomationInteractor> getAutomationInteractorProvider,
      Provider<AutomationMapper> automationConverterProvider,
      Provider<AutomationToggler> automationEnabledInteractorProvider) {
    return new ReplaceAutomationUseCaseFactory(userDatabaseProvider, getAutomationInteractorProvider, automationConverterProvider, automationEnabledInteractorProvider);
  }

  /**
   * Returns the same kind of instance as newUseCase, typed as Object.
   */
  @Override
  public Object get() {
    return newUseCase();
  }

  public ReplaceAutomationUseCase newUseCase() {
    return new ReplaceAutomationUseCase(userDatabaseProvider.get(), getAutomationInteractorProvider.get(), automationConverterProvider.get(), automationEnabledInteractorProvider.get());
  }
}
