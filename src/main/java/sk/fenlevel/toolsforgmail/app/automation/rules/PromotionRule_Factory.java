/*
 * Lets Dagger obtain PromotionRule instances through the Factory interface. create() wraps a Gson
 * provider and a ResourceHelper provider, and get() reads one value from each and passes them to
 * the PromotionRule constructor in that order.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Builds a new PromotionRule on every get(); this factory keeps no instance.
 */
public final class PromotionRule_Factory implements Factory<PromotionRule> {
    private final Provider<Gson> gsonProvider;
    private final Provider<ResourceHelper> stringProviderProvider;

    public PromotionRule_Factory(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        this.gsonProvider = gsonProvider;
        this.stringProviderProvider = stringProviderProvider;
    }

    /**
     * Does the same as the constructor. Nothing is resolved from the providers until get() runs.
     */
    public static Factory<PromotionRule> create(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        return new PromotionRule_Factory(gsonProvider, stringProviderProvider);
    }

    @Override
    public PromotionRule get() {
        return new PromotionRule(gsonProvider.get(), stringProviderProvider.get());
    }
}
