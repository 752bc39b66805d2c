/*
 * Supplies ActionHolderView instances through Dagger: each get() call resolves the App from its
 * provider but passes the AutomatableView provider itself to the constructor, so no
 * AutomatableView is created here.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

public final class ActionHolderViewFactory
    implements Factory<ActionHolderView> {
  private final Provider<App> appProvider;

  private final Provider<AutomatableView> automatableViewProvider;

  public ActionHolderViewFactory(Provider<App> appProvider,
      Provider<AutomatableView> automatableViewProvider) {
    this.appProvider = appProvider;
    this.automatableViewProvider = automatableViewProvider;
  }

  public static Factory<ActionHolderView> create(Provider<App> appProvider,
      Provider<AutomatableView> automatableViewProvider) {
    return new ActionHolderViewFactory(appProvider, automatableViewProvider);
  }

  @Override
  public ActionHolderView get() {
    // Returns a new ActionHolderView on every call; nothing is cached.
    return new ActionHolderView(appProvider.get(), automatableViewProvider);
  }
}
