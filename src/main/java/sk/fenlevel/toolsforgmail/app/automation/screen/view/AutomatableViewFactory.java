/*
 * Supplies AutomatableView instances through Dagger: each get() call resolves both the App and the
 * ResourceHelper from their providers and passes the resolved objects to the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class AutomatableViewFactory
    implements Factory<AutomatableView> {
  private final Provider<App> appProvider;

  private final Provider<ResourceHelper> dependencyProvider;

  public AutomatableViewFactory(Provider<App> appProvider,
      Provider<ResourceHelper> dependency) {
    this.appProvider = appProvider;
    this.dependencyProvider = dependency;
  }

  public static Factory<AutomatableView> create(Provider<App> appProvider,
      Provider<ResourceHelper> dependency) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new AutomatableViewFactory(appProvider, dependency);
  }

  @Override
  public AutomatableView get() {
    return new AutomatableView(appProvider.get(), dependencyProvider.get());
  }
}
