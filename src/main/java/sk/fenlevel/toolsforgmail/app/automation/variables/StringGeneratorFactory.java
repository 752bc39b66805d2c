/*
 * Supplies StringGenerator instances to dependency injection using a Gson provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StringGeneratorFactory implements Factory<StringGenerator> {
  private final Provider<Gson> gsonProvider;

  public StringGeneratorFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StringGenerator get() {
    // Every get returns a separate generator built with the Gson the provider gives at that
    // moment.
    return new StringGenerator(gsonProvider.get());
  }

  public static Factory<StringGenerator> create(Provider<Gson> gsonProvider) {
    return new StringGeneratorFactory(gsonProvider);
  }
}
