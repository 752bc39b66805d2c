/*
 * Creates SubjectVariable instances for dependency injection from a Gson provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectVariableFactory implements Factory<SubjectVariable> {
  private final Provider<Gson> gsonProvider;

  public SubjectVariableFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SubjectVariable get() {
    // Nothing is cached: each get builds a new variable with Gson fetched from the provider at
    // that time.
    return new SubjectVariable(gsonProvider.get());
  }

  public static Factory<SubjectVariable> create(Provider<Gson> gsonProvider) {
    return new SubjectVariableFactory(gsonProvider);
  }
}
