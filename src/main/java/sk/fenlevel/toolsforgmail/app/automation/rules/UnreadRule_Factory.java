/*
 * Lets Dagger obtain UnreadRule instances through the Factory interface. create() wraps a Gson
 * provider and a ResourceHelper provider, and get() reads one value from each and passes them to
 * the UnreadRule constructor in that order.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Builds a new UnreadRule on every get(); this factory keeps no instance.
 */
public final class UnreadRule_Factory implements Factory<UnreadRule> {
    private final Provider<Gson> gsonProvider;
    private final Provider<ResourceHelper> stringProviderProvider;

    public UnreadRule_Factory(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        this.gsonProvider = gsonProvider;
        this.stringProviderProvider = stringProviderProvider;
    }

    /**
     * Does the same as the constructor. The providers are only stored here.
     */
    public static Factory<UnreadRule> create(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        return new UnreadRule_Factory(gsonProvider, stringProviderProvider);
    }

    @Override
    public UnreadRule get() {
        return new UnreadRule(gsonProvider.get(), stringProviderProvider.get());
    }
}
