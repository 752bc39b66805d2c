/*
 * Dagger factory that creates a new RegexSubjectVariable on each get call from three providers:
 * Gson, the account name and the field reader. The account name is read from its provider at each
 * get, so each instance carries whatever account the provider yields at that moment. create wraps
 * the providers without calling them.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.MessageFieldReader;

public final class RegexSubjectVariableFactory implements Factory<RegexSubjectVariable> {
  private final Provider<Gson> gsonProvider;

  /**
   * A plain String provider; the name it yields is later passed to the message picker.
   */
  private final Provider<String> accountNameProvider;

  private final Provider<MessageFieldReader> textExtractorProvider;

  public RegexSubjectVariableFactory(Provider<Gson> gsonProvider,
      Provider<String> accountNameProvider, Provider<MessageFieldReader> textExtractorProvider) {
    this.gsonProvider = gsonProvider;
    this.accountNameProvider = accountNameProvider;
    this.textExtractorProvider = textExtractorProvider;
  }

  @Override
  public RegexSubjectVariable get() {
    return new RegexSubjectVariable(gsonProvider.get(), accountNameProvider.get(), textExtractorProvider.get());
  }

  public static Factory<RegexSubjectVariable> create(
      Provider<Gson> gsonProvider,
      Provider<String> accountNameProvider, Provider<MessageFieldReader> textExtractorProvider) {
    return new RegexSubjectVariableFactory(gsonProvider, accountNameProvider, textExtractorProvider);
  }
}
