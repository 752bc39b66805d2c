/*
 * Dagger factory that builds PlaySoundAutomation from providers for Gson and the App. Each get
 * call asks both providers again and returns a new instance, and create is the static way to
 * obtain such a factory.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

public final class PlaySoundAutomationFactory implements Factory<PlaySoundAutomation> {
  private final Provider<Gson> gsonProvider;

  private final Provider<App> appProvider;

  public PlaySoundAutomationFactory(Provider<Gson> gsonProvider, Provider<App> appProvider) {
    this.gsonProvider = gsonProvider;
    this.appProvider = appProvider;
  }

  @Override
  public PlaySoundAutomation get() {
    return new PlaySoundAutomation(gsonProvider.get(), appProvider.get());
  }

  public static Factory<PlaySoundAutomation> create(Provider<Gson> gsonProvider, Provider<App> appProvider) {
    return new PlaySoundAutomationFactory(gsonProvider, appProvider);
  }
}
