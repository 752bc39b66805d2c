/*
 * Dagger factory that constructs a new SendMessageAction on every get(). It resolves Gson, the
 * send interactor, the contact query, the variable helper and the account name from their
 * providers, in that order. The factory keeps only providers, so whether actions share these
 * dependencies depends on each provider's scoping. The account name is read at get() time, so each
 * action is bound to the value current at that moment.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.interactor.SendMessageInteractor;
import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery;

public final class SendMessageActionProvider implements Factory<SendMessageAction> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SendMessageInteractor> sendMessageInteractorProvider;

  private final Provider<MessageContactQuery> getContactsInteractorProvider;

  private final Provider<VariableLinkBuilder> variableTextHelperProvider;

  private final Provider<String> accountNameProvider;

  public SendMessageActionProvider(Provider<Gson> gsonProvider,
      Provider<SendMessageInteractor> sendMessageInteractorProvider,
      Provider<MessageContactQuery> getContactsInteractorProvider,
      Provider<VariableLinkBuilder> variableTextHelperProvider,
      Provider<String> accountNameProvider) {
    this.gsonProvider = gsonProvider;
    this.sendMessageInteractorProvider = sendMessageInteractorProvider;
    this.getContactsInteractorProvider = getContactsInteractorProvider;
    this.variableTextHelperProvider = variableTextHelperProvider;
    this.accountNameProvider = accountNameProvider;
  }

  /**
   * Static entry point wrapping the five providers; nothing is resolved until get() runs.
   */
  public static Factory<SendMessageAction> create(Provider<Gson> gsonProvider,
      Provider<SendMessageInteractor> sendMessageInteractorProvider,
      Provider<MessageContactQuery> getContactsInteractorProvider,
      Provider<VariableLinkBuilder> variableTextHelperProvider,
      Provider<String> accountNameProvider) {
    return new SendMessageActionProvider(gsonProvider, sendMessageInteractorProvider,
        getContactsInteractorProvider, variableTextHelperProvider, accountNameProvider
    );
  }

  @Override
  public SendMessageAction get() {
    // Argument order must match SendMessageAction's constructor, which rejects any null value.
    return new SendMessageAction(gsonProvider.get(), sendMessageInteractorProvider.get(),
        getContactsInteractorProvider.get(), variableTextHelperProvider.get(),
        accountNameProvider.get());
  }
}
