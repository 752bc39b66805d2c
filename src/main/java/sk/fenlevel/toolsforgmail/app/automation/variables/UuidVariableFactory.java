/*
 * Builds UuidVariable instances for dependency injection from a Gson provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UuidVariableFactory implements Factory<UuidVariable> {
  private final Provider<Gson> gsonProvider;

  public UuidVariableFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UuidVariable get() {
    // A separate variable is created per get call, with Gson taken from the provider at that time.
    return new UuidVariable(gsonProvider.get());
  }

  public static Factory<UuidVariable> create(Provider<Gson> gsonProvider) {
    return new UuidVariableFactory(gsonProvider);
  }
}
