/*
 * Dagger factory that builds AttachmentTypeRule instances from Gson and ResourceHelper providers.
 * Each get call reads both once and passes them in that order; create wraps the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import javax.inject.Provider;

import dagger.internal.Factory;

import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

import com.google.gson.Gson;

public final class ValueAutomationFactory implements Factory<AttachmentTypeRule> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ResourceHelper> stringProviderProvider;

  public ValueAutomationFactory(Provider<Gson> gsonProvider,
      Provider<ResourceHelper> stringProviderProvider) {
    this.gsonProvider = gsonProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  @Override
  public AttachmentTypeRule get() {
    // Returns a new AttachmentTypeRule on every call.
    return new AttachmentTypeRule(gsonProvider.get(), stringProviderProvider.get());
  }

  public static Factory<AttachmentTypeRule> create(Provider<Gson> gsonProvider,
      Provider<ResourceHelper> stringProviderProvider) {
    return new ValueAutomationFactory(gsonProvider, stringProviderProvider);
  }
}
