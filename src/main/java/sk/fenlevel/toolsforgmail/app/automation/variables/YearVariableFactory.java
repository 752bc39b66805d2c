/*
 * Supplies YearVariable instances to dependency injection from a DateParts provider and a Gson
 * provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.DateParts;

public final class YearVariableFactory implements Factory<YearVariable> {
  private final Provider<DateParts> dateTimeHelperProvider;

  private final Provider<Gson> gsonProvider;

  public YearVariableFactory(Provider<DateParts> dateTimeHelperProvider,
      Provider<Gson> gsonProvider) {
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public YearVariable get() {
    // Both providers are queried on every get, and their results go to the constructor in its
    // order: DateParts, then Gson.
    return new YearVariable(dateTimeHelperProvider.get(), gsonProvider.get());
  }

  public static Factory<YearVariable> create(Provider<DateParts> dateTimeHelperProvider,
      Provider<Gson> gsonProvider) {
    // Static helper equivalent to invoking the constructor with the same two providers.
    return new YearVariableFactory(dateTimeHelperProvider, gsonProvider);
  }
}
