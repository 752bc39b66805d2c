/*
 * Builds a BaseVariableViewModel around the MatchedModelFactory its provider returns, fetching
 * that registry again on each get().
 */
package sk.fenlevel.toolsforgmail.app.automation.base;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory that builds a new BaseVariableViewModel on every get().
 */
public final class BaseVariableViewModel_Factory implements Factory<BaseVariableViewModel> {
  private final Provider<MatchedModelFactory> variableRegistryProvider;

  public BaseVariableViewModel_Factory(Provider<MatchedModelFactory> variableRegistryProvider) {
    this.variableRegistryProvider = variableRegistryProvider;
  }

  @Override
  public BaseVariableViewModel get() {
    // Whether view models share one registry depends on how the provider is scoped, not on this
    // factory.
    return new BaseVariableViewModel(variableRegistryProvider.get());
  }

  public static Factory<BaseVariableViewModel> create(
      Provider<MatchedModelFactory> variableRegistryProvider) {
    return new BaseVariableViewModel_Factory(variableRegistryProvider);
  }
}
