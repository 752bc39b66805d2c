/*
 * Dagger factory that builds FromDomainRule instances from Gson, contact-query and account-name
 * providers. Each get call reads every provider once, and create wraps the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import javax.inject.Provider;

import dagger.internal.Factory;

import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery;

import com.google.gson.Gson;

public final class ContactAutomationFactory implements Factory<FromDomainRule> {
  private final Provider<Gson> gsonProvider;

  private final Provider<MessageContactQuery> contactsInteractorProvider;

  private final Provider<String> accountNameProvider;

  public ContactAutomationFactory(Provider<Gson> gsonProvider,
      Provider<MessageContactQuery> contactsInteractorProvider,
      Provider<String> accountNameProvider) {
    this.gsonProvider = gsonProvider;
    this.contactsInteractorProvider = contactsInteractorProvider;
    this.accountNameProvider = accountNameProvider;
  }

  @Override
  public FromDomainRule get() {
    // Returns a new FromDomainRule on every call; no TextMatcher or string resources are involved.
    return new FromDomainRule(gsonProvider.get(), contactsInteractorProvider.get(), accountNameProvider.get());
  }

  public static Factory<FromDomainRule> create(Provider<Gson> gsonProvider,
      Provider<MessageContactQuery> contactsInteractorProvider,
      Provider<String> accountNameProvider) {
    // Static shortcut that returns the factory as the Factory interface.
    return new ContactAutomationFactory(gsonProvider, contactsInteractorProvider, accountNameProvider);
  }
}
