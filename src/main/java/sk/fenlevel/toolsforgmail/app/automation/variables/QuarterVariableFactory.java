/*
 * Supplies QuarterVariable instances to dependency injection from a DateParts provider and a Gson
 * provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.DateParts;

public final class QuarterVariableFactory implements Factory<QuarterVariable> {
  private final Provider<DateParts> dateTimeHelperProvider;

  private final Provider<Gson> gsonProvider;

  public QuarterVariableFactory(Provider<DateParts> dateTimeHelperProvider,
      Provider<Gson> gsonProvider) {
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public QuarterVariable get() {
    // Each get builds a new variable, querying both providers at call time and passing DateParts
    // before Gson as the constructor expects.
    return new QuarterVariable(dateTimeHelperProvider.get(), gsonProvider.get());
  }

  public static Factory<QuarterVariable> create(Provider<DateParts> dateTimeHelperProvider,
      Provider<Gson> gsonProvider) {
    // Static shortcut that takes the same arguments in the same order as the constructor.
    return new QuarterVariableFactory(dateTimeHelperProvider, gsonProvider);
  }
}
