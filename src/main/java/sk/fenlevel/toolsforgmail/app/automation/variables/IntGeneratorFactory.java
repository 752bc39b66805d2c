/*
 * Provides IntGenerator instances to dependency injection, taking Gson from a provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntGeneratorFactory implements Factory<IntGenerator> {
  private final Provider<Gson> gsonProvider;

  public IntGeneratorFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IntGenerator get() {
    // Every get call constructs a separate IntGenerator with the Gson fetched at that moment.
    return new IntGenerator(gsonProvider.get());
  }

  public static Factory<IntGenerator> create(Provider<Gson> gsonProvider) {
    return new IntGeneratorFactory(gsonProvider);
  }
}
