/*
 * A Dagger factory that builds a new VibrateAutomation from a Gson provider and an App provider on
 * every get() call.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

/**
 * Produces VibrateAutomation instances, not a type named after this class.
 */
public final class AppActionFactory implements Factory<VibrateAutomation> {
  private final Provider<Gson> gsonProvider;
  private final Provider<App> appProvider;

  public AppActionFactory(Provider<Gson> gsonProvider, Provider<App> appProvider) {
    this.gsonProvider = gsonProvider;
    this.appProvider = appProvider;
  }//AppActionFactory

  public static Factory<VibrateAutomation> create(Provider<Gson> gsonProvider, Provider<App> appProvider) {
    return new AppActionFactory(gsonProvider, appProvider);
  }

  @Override public VibrateAutomation get() {
    return provide();
  }//get

  /**
   * Gson is passed first and the App second, matching VibrateAutomation's constructor.
   */
  public VibrateAutomation provide() {
    return new VibrateAutomation(gsonProvider.get(), appProvider.get());
  }//provide
}//AppActionFactory
