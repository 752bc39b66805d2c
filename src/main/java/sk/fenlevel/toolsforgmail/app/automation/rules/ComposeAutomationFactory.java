/*
 * Dagger factory that builds FromSubjectComboRule instances from six providers. Each get call
 * reads every provider once and passes the values in this order: Gson, TextMatcher,
 * VariableLinkBuilder, MessageContactQuery, ResourceHelper and the account name. The factory holds
 * only the providers; the dependencies are fetched when a rule is built.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import javax.inject.Provider;

import dagger.internal.Factory;

import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;

import com.google.gson.Gson;

/**
 * Produces FromSubjectComboRule, so injection sites ask for that type through
 * Factory<FromSubjectComboRule>.
 */
public final class ComposeAutomationFactory implements Factory<FromSubjectComboRule> {
  private final Provider<Gson> gsonProvider;

  private final Provider<TextMatcher> textComparatorProvider;

  private final Provider<VariableLinkBuilder> variableTextHelperProvider;

  private final Provider<MessageContactQuery> contactsInteractorProvider;

  private final Provider<ResourceHelper> stringProviderProvider;

  private final Provider<String> accountNameProvider;

  public ComposeAutomationFactory(Provider<Gson> gsonProvider,
      Provider<TextMatcher> textComparatorProvider,
      Provider<VariableLinkBuilder> variableTextHelperProvider,
      Provider<MessageContactQuery> contactsInteractorProvider,
      Provider<ResourceHelper> stringProviderProvider,
      Provider<String> accountNameProvider) {
    this.gsonProvider = gsonProvider;
    this.textComparatorProvider = textComparatorProvider;
    this.variableTextHelperProvider = variableTextHelperProvider;
    this.contactsInteractorProvider = contactsInteractorProvider;
    this.stringProviderProvider = stringProviderProvider;
    this.accountNameProvider = accountNameProvider;
  }

  @Override
  public FromSubjectComboRule get() {
    // Providers are read in the constructor's argument order, and a new rule is returned on every
    // call.
    return new FromSubjectComboRule(gsonProvider.get(), textComparatorProvider.get(),
        variableTextHelperProvider.get(), contactsInteractorProvider.get(), stringProviderProvider.get(),
        accountNameProvider.get());
  }

  public static Factory<FromSubjectComboRule> create(Provider<Gson> gsonProvider,
      Provider<TextMatcher> textComparatorProvider,
      Provider<VariableLinkBuilder> variableTextHelperProvider,
      Provider<MessageContactQuery> contactsInteractorProvider,
      Provider<ResourceHelper> stringProviderProvider,
      Provider<String> accountNameProvider) {
    // Static entry point equivalent to the constructor, returned as the Factory interface.
    return new ComposeAutomationFactory(gsonProvider, textComparatorProvider, variableTextHelperProvider, contactsInteractorProvider, stringProviderProvider, accountNameProvider);
  }
}
