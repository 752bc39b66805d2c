/*
 * Dagger factory for BodyTextAutomation. get reads each of the four providers once, in
 * constructor-argument order, and passes the values straight to the rule constructor. create is a
 * static shortcut for the constructor that returns the factory as the Factory interface.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import javax.inject.Provider;

import dagger.internal.Factory;

import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;

import com.google.gson.Gson;

public final class BodyTextAutomationFactory implements Factory<BodyTextAutomation> {
  private final Provider<Gson> gsonProvider;

  private final Provider<TextMatcher> textComparatorProvider;

  private final Provider<VariableLinkBuilder> variableTextHelperProvider;

  /**
   * Supplies the account string that the rule forwards into its variable edit field.
   */
  private final Provider<String> accountNameProvider;

  public BodyTextAutomationFactory(Provider<Gson> gsonProvider,
      Provider<TextMatcher> textComparatorProvider,
      Provider<VariableLinkBuilder> variableTextHelperProvider,
      Provider<String> accountNameProvider) {
    this.gsonProvider = gsonProvider;
    this.textComparatorProvider = textComparatorProvider;
    this.variableTextHelperProvider = variableTextHelperProvider;
    this.accountNameProvider = accountNameProvider;
  }

  @Override
  public BodyTextAutomation get() {
    // Builds a new rule on every call. Whether the dependencies are shared between rules depends
    // on how each provider is scoped.
    return new BodyTextAutomation(gsonProvider.get(), textComparatorProvider.get(),
        variableTextHelperProvider.get(), accountNameProvider.get());
  }

  public static Factory<BodyTextAutomation> create(Provider<Gson> gsonProvider,
      Provider<TextMatcher> textComparatorProvider,
      Provider<VariableLinkBuilder> variableTextHelperProvider,
      Provider<String> accountNameProvider) {
    return new BodyTextAutomationFactory(gsonProvider, textComparatorProvider, variableTextHelperProvider, accountNameProvider);
  }
}
