/*
 * Dagger factory that builds HasAttachmentRule instances from a Gson provider and a ResourceHelper
 * provider. Each get call reads both providers once, and create only wraps the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import javax.inject.Provider;

import dagger.internal.Factory;

import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

import com.google.gson.Gson;

public final class LabelAutomationFactory implements Factory<HasAttachmentRule> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ResourceHelper> stringProviderProvider;

  public LabelAutomationFactory(Provider<Gson> gsonProvider,
      Provider<ResourceHelper> stringProviderProvider) {
    this.gsonProvider = gsonProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  @Override
  public HasAttachmentRule get() {
    // Returns a new HasAttachmentRule on every call, with Gson passed first.
    return new HasAttachmentRule(gsonProvider.get(), stringProviderProvider.get());
  }

  public static Factory<HasAttachmentRule> create(Provider<Gson> gsonProvider,
      Provider<ResourceHelper> stringProviderProvider) {
    return new LabelAutomationFactory(gsonProvider, stringProviderProvider);
  }
}
