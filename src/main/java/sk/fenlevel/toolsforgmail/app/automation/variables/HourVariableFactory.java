/*
 * Dagger factory that builds a new HourVariable on each get call. It pulls the date helper and
 * Gson from their providers at that moment, and create wraps the two providers without calling
 * them.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.DateParts;

public final class HourVariableFactory implements Factory<HourVariable> {
  private final Provider<DateParts> dateTimeHelperProvider;

  private final Provider<Gson> gsonProvider;

  public HourVariableFactory(Provider<DateParts> dateTimeHelperProvider,
      Provider<Gson> gsonProvider) {
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HourVariable get() {
    return new HourVariable(dateTimeHelperProvider.get(), gsonProvider.get());
  }

  public static Factory<HourVariable> create(
      Provider<DateParts> dateTimeHelperProvider, Provider<Gson> gsonProvider) {
    return new HourVariableFactory(dateTimeHelperProvider, gsonProvider);
  }
}
