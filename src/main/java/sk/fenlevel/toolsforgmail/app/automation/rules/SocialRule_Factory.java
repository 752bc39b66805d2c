/*
 * Lets Dagger obtain SocialRule instances through the Factory interface. create() wraps a Gson
 * provider and a ResourceHelper provider, and get() reads one value from each and passes them to
 * the SocialRule constructor in that order.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Builds a new SocialRule on every get(); this factory keeps no instance.
 */
public final class SocialRule_Factory implements Factory<SocialRule> {
    private final Provider<Gson> gsonProvider;
    private final Provider<ResourceHelper> stringProviderProvider;

    public SocialRule_Factory(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        this.gsonProvider = gsonProvider;
        this.stringProviderProvider = stringProviderProvider;
    }

    /**
     * Does the same as the constructor. The providers are only stored here.
     */
    public static Factory<SocialRule> create(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        return new SocialRule_Factory(gsonProvider, stringProviderProvider);
    }

    @Override
    public SocialRule get() {
        return new SocialRule(gsonProvider.get(), stringProviderProvider.get());
    }
}
