/*
 * Supplies RuleHolderView instances through Dagger: each get() call resolves the App and passes
 * the AutomatableView provider on unresolved, letting the view request child views later.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

public final class RuleHolderViewFactory
    implements Factory<RuleHolderView> {
  private final Provider<App> appProvider;

  private final Provider<AutomatableView> automatableViewProvider;

  public RuleHolderViewFactory(Provider<App> appProvider,
      Provider<AutomatableView> automatableViewProvider) {
    this.appProvider = appProvider;
    this.automatableViewProvider = automatableViewProvider;
  }

  public static Factory<RuleHolderView> create(Provider<App> appProvider,
      Provider<AutomatableView> automatableViewProvider) {
    return new RuleHolderViewFactory(appProvider, automatableViewProvider);
  }

  @Override
  public RuleHolderView get() {
    // Each call returns a new holder with an empty child list.
    return new RuleHolderView(appProvider.get(), automatableViewProvider);
  }
}
