/*
 * Builds BodyVariable instances for dependency injection from a Gson provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BodyVariableFactory implements Factory<BodyVariable> {
  private final Provider<Gson> gsonProvider;

  public BodyVariableFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BodyVariable get() {
    // Each get creates a new BodyVariable and pulls Gson from the provider at that moment, so
    // nothing is cached here.
    return new BodyVariable(gsonProvider.get());
  }

  public static Factory<BodyVariable> create(Provider<Gson> gsonProvider) {
    return new BodyVariableFactory(gsonProvider);
  }
}
