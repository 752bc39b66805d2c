/*
 * Dagger factory for FromAddressAutomation. get reads the Gson, TextMatcher, contact-query and
 * account-name providers once each and passes them, in that order, to the rule constructor. create
 * is a static wrapper around the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import javax.inject.Provider;

import dagger.internal.Factory;

import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;

import com.google.gson.Gson;

public final class FromAddressAutomationFactory implements Factory<FromAddressAutomation> {
  private final Provider<Gson> gsonProvider;

  private final Provider<TextMatcher> textComparatorProvider;

  /**
   * Supplies the query the rule runs in buildView to fill the contact field's autocomplete.
   */
  private final Provider<MessageContactQuery> contactsInteractorProvider;

  private final Provider<String> accountNameProvider;

  public FromAddressAutomationFactory(Provider<Gson> gsonProvider,
      Provider<TextMatcher> textComparatorProvider,
      Provider<MessageContactQuery> contactsInteractorProvider,
      Provider<String> accountNameProvider) {
    this.gsonProvider = gsonProvider;
    this.textComparatorProvider = textComparatorProvider;
    this.contactsInteractorProvider = contactsInteractorProvider;
    this.accountNameProvider = accountNameProvider;
  }

  @Override
  public FromAddressAutomation get() {
    // Returns a new rule on every call, built from values fetched from the providers at that
    // moment.
    return new FromAddressAutomation(gsonProvider.get(), textComparatorProvider.get(),
        contactsInteractorProvider.get(), accountNameProvider.get());
  }

  public static Factory<FromAddressAutomation> create(Provider<Gson> gsonProvider,
      Provider<TextMatcher> textComparatorProvider,
      Provider<MessageContactQuery> contactsInteractorProvider,
      Provider<String> accountNameProvider) {
    // Static shortcut that returns the factory as the Factory interface.
    return new FromAddressAutomationFactory(gsonProvider, textComparatorProvider, contactsInteractorProvider, accountNameProvider);
  }
}
