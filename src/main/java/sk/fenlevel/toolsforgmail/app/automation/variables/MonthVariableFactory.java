/*
 * Supplies MonthVariable instances to dependency injection, combining a DateParts provider with a
 * Gson provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.DateParts;

public final class MonthVariableFactory implements Factory<MonthVariable> {
  private final Provider<DateParts> dateTimeHelperProvider;

  private final Provider<Gson> gsonProvider;

  public MonthVariableFactory(Provider<DateParts> dateTimeHelperProvider,
      Provider<Gson> gsonProvider) {
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MonthVariable get() {
    // Both providers are queried on each get, and their results are passed in constructor order:
    // DateParts first, then Gson.
    return new MonthVariable(dateTimeHelperProvider.get(), gsonProvider.get());
  }

  public static Factory<MonthVariable> create(Provider<DateParts> dateTimeHelperProvider,
      Provider<Gson> gsonProvider) {
    // Static entry point equivalent to calling the constructor directly.
    return new MonthVariableFactory(dateTimeHelperProvider, gsonProvider);
  }
}
