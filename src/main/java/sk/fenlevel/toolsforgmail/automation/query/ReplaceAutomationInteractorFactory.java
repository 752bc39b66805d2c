/*
 * Dagger factory for ReplaceAutomationInteractor. It holds three providers, for the database, the
 * single-automation interactor and the mapper, and calls each whenever an interactor is built, so
 * each get yields a new instance.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class ReplaceAutomationInteractorFactory implements Factory {

  private final Provider<UserDatabase> databaseProvider;

  private final Provider<GetAutomationInteractor> getAutomationInteractorProvider;

  private final Provider<AutomationMapper> automationConverterProvider;

  public ReplaceAutomationInteractorFactory(
          Provider<UserDatabase> databaseProvider,
          Provider<GetAutomationInteractor> getAutomationInteractorProvider,
          Provider<AutomationMapper> automationConverterProvider) {
    this.databaseProvider = databaseProvider;
    this.getAutomationInteractorProvider = getAutomationInteractorProvider;
    this.automationConverterProvider = automationConverterProvider;
  }

  /**
   * Static wrapper around the constructor; no provider is called here.
   */
  public static Factory<ReplaceAutomationInteractor> create(
          Provider<UserDatabase> databaseProvider,
          Provider<GetAutomationInteractor> getAutomationInteractorProvider,
          Provider<AutomationMapper> automationConverterProvider) {
    return new ReplaceAutomationInteractorFactory(
            databaseProvider,
            getAutomationInteractorProvider,
            automationConverterProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Arguments go in the interactor's constructor order: database, single-automation interactor,
   * mapper. A change to that constructor must be mirrored here and in the provider fields.
   */
  public ReplaceAutomationInteractor createInstance() {
    return new ReplaceAutomationInteractor(
            databaseProvider.get(),
            getAutomationInteractorProvider.get(),
            automationConverterProvider.get());
  }
}
