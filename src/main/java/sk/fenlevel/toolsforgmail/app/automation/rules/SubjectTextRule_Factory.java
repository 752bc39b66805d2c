/*
 * Supplies SubjectTextRule instances to the dependency graph: create wraps four providers in a
 * factory, and get passes their values to the rule's constructor in the order Gson, TextMatcher,
 * VariableLinkBuilder, account name.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import javax.inject.Provider;

import dagger.internal.Factory;

import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;

import com.google.gson.Gson;

/**
 * Dagger factory. Every get() pulls fresh values from all four providers and builds a new
 * SubjectTextRule, so no instance is shared between calls.
 */
public final class SubjectTextRule_Factory implements Factory<SubjectTextRule> {
  private final Provider<Gson> gsonProvider;

  private final Provider<TextMatcher> textComparatorProvider;

  private final Provider<VariableLinkBuilder> variableTextHelperProvider;

  private final Provider<String> accountNameProvider;

  public SubjectTextRule_Factory(Provider<Gson> gsonProvider,
      Provider<TextMatcher> textComparatorProvider,
      Provider<VariableLinkBuilder> variableTextHelperProvider,
      Provider<String> accountNameProvider) {
    // Only the providers are stored here and none is called, so no dependency is built until get
    // is asked for a rule.
    this.gsonProvider = gsonProvider;
    this.textComparatorProvider = textComparatorProvider;
    this.variableTextHelperProvider = variableTextHelperProvider;
    this.accountNameProvider = accountNameProvider;
  }

  @Override
  public SubjectTextRule get() {
    // The argument order has to match SubjectTextRule's constructor, with the account name last.
    return new SubjectTextRule(gsonProvider.get(), textComparatorProvider.get(),
        variableTextHelperProvider.get(), accountNameProvider.get());
  }

  public static Factory<SubjectTextRule> create(Provider<Gson> gsonProvider,
      Provider<TextMatcher> textComparatorProvider,
      Provider<VariableLinkBuilder> variableTextHelperProvider,
      Provider<String> accountNameProvider) {
    // Equal to calling the constructor directly; each call gives a separate factory over the same
    // providers.
    return new SubjectTextRule_Factory(gsonProvider, textComparatorProvider, variableTextHelperProvider, accountNameProvider);
  }
}
