/*
 * Creates SenderVariable instances for dependency injection from a Gson provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SenderVariableFactory implements Factory<SenderVariable> {
  private final Provider<Gson> gsonProvider;

  public SenderVariableFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SenderVariable get() {
    // A new variable is built on every get, with Gson fetched from the provider at that time.
    return new SenderVariable(gsonProvider.get());
  }

  public static Factory<SenderVariable> create(Provider<Gson> gsonProvider) {
    return new SenderVariableFactory(gsonProvider);
  }
}
