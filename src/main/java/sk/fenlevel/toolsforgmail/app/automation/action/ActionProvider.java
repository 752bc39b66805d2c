/*
 * Builds a ReplyToMessageAutomation on demand for Dagger. Each get() pulls a fresh value from each
 * of the four providers and passes them to the automation's constructor in a fixed order: Gson,
 * reply use case, VariableLinkBuilder, account name. The factory holds only the providers, so
 * whether automations share these objects depends on how each provider is scoped.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.interactor.ReplyMessageUseCase;

public final class ActionProvider implements Factory<ReplyToMessageAutomation> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ReplyMessageUseCase> interactorProvider;

  private final Provider<VariableLinkBuilder> helperProvider;

  private final Provider<String> accountNameProvider;

  public ActionProvider(Provider<Gson> gsonProvider,
      Provider<ReplyMessageUseCase> interactorProvider,
      Provider<VariableLinkBuilder> helperProvider, Provider<String> accountNameProvider) {
    this.gsonProvider = gsonProvider;
    this.interactorProvider = interactorProvider;
    this.helperProvider = helperProvider;
    this.accountNameProvider = accountNameProvider;
  }

  /**
   * Static entry point that wraps the four providers in a new factory; nothing is resolved until
   * get() is called.
   */
  public static Factory<ReplyToMessageAutomation> create(Provider<Gson> gsonProvider,
      Provider<ReplyMessageUseCase> interactorProvider,
      Provider<VariableLinkBuilder> helperProvider, Provider<String> accountNameProvider) {
    return new ActionProvider(gsonProvider, interactorProvider, helperProvider, accountNameProvider
    );
  }

  @Override
  public ReplyToMessageAutomation get() {
    return new ReplyToMessageAutomation(gsonProvider.get(), interactorProvider.get(),
        helperProvider.get(), accountNameProvider.get());
  }
}
