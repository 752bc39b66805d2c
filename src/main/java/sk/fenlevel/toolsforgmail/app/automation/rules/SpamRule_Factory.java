/*
 * Lets Dagger obtain SpamRule instances through the Factory interface. create() wraps a Gson
 * provider and a ResourceHelper provider, and get() reads one value from each and passes them to
 * the SpamRule constructor in that order.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Builds a new SpamRule on every get(); this factory keeps no instance.
 */
public final class SpamRule_Factory implements Factory<SpamRule> {
    private final Provider<Gson> gsonProvider;
    private final Provider<ResourceHelper> stringProviderProvider;

    public SpamRule_Factory(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        this.gsonProvider = gsonProvider;
        this.stringProviderProvider = stringProviderProvider;
    }

    /**
     * Does the same as the constructor. The providers are only stored here.
     */
    public static Factory<SpamRule> create(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        return new SpamRule_Factory(gsonProvider, stringProviderProvider);
    }

    @Override
    public SpamRule get() {
        return new SpamRule(gsonProvider.get(), stringProviderProvider.get());
    }
}
