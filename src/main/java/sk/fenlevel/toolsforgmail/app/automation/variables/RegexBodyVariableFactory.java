/*
 * Builds RegexBodyVariable instances for dependency injection from providers of Gson, the account
 * name and a MessageFieldReader.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.MessageFieldReader;

public final class RegexBodyVariableFactory implements Factory<RegexBodyVariable> {
  private final Provider<Gson> gsonProvider;

  /**
   * The account name comes from a String provider, so whichever String binding the injector
   * supplies ends up in the variable.
   */
  private final Provider<String> accountNameProvider;

  private final Provider<MessageFieldReader> textExtractorProvider;

  public RegexBodyVariableFactory(Provider<Gson> gsonProvider,
      Provider<String> accountNameProvider, Provider<MessageFieldReader> textExtractorProvider) {
    this.gsonProvider = gsonProvider;
    this.accountNameProvider = accountNameProvider;
    this.textExtractorProvider = textExtractorProvider;
  }

  @Override
  public RegexBodyVariable get() {
    // All three providers are queried on every get, in the constructor's order: Gson, then the
    // account name, then the field reader.
    return new RegexBodyVariable(gsonProvider.get(), accountNameProvider.get(), textExtractorProvider.get());
  }

  public static Factory<RegexBodyVariable> create(Provider<Gson> gsonProvider,
      Provider<String> accountNameProvider, Provider<MessageFieldReader> textExtractorProvider) {
    return new RegexBodyVariableFactory(gsonProvider, accountNameProvider, textExtractorProvider);
  }
}
