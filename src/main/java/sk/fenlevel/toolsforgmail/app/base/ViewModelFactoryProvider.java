/*
 * Builds the activity and fragment view-model factory from a map of view-model classes to their
 * providers.
 */
package sk.fenlevel.toolsforgmail.app.base;

import android.arch.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The map's wildcard and raw provider types need unchecked conversions here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
  // The map itself is fetched only when get() runs.
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public ViewModelFactoryProvider(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  /**
   * Each get builds a new ViewModelFactory over the map the provider gives at that moment.
   */
  @Override
  public ViewModelFactory get() {
    return new ViewModelFactory(viewModelsProvider.get());
  }

  // Wraps the map provider without calling it.
  public static Factory<ViewModelFactory> create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new ViewModelFactoryProvider(viewModelsProvider);
  }
}
