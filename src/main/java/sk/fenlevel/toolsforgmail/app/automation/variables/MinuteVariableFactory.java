/*
 * Dagger factory that builds a new MinuteVariable on each get call. It pulls the date helper and
 * Gson from their providers at that moment, and the static create wraps the two providers without
 * calling them.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.DateParts;

public final class MinuteVariableFactory implements Factory<MinuteVariable> {
  private final Provider<DateParts> dateTimeHelperProvider;

  private final Provider<Gson> gsonProvider;

  public MinuteVariableFactory(Provider<DateParts> dateTimeHelperProvider,
      Provider<Gson> gsonProvider) {
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MinuteVariable get() {
    return new MinuteVariable(dateTimeHelperProvider.get(), gsonProvider.get());
  }

  public static Factory<MinuteVariable> create(
      Provider<DateParts> dateTimeHelperProvider, Provider<Gson> gsonProvider) {
    return new MinuteVariableFactory(dateTimeHelperProvider, gsonProvider);
  }
}
