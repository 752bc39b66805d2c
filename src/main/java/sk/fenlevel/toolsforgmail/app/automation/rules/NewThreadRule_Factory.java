/*
 * Lets Dagger obtain NewThreadRule instances through the Factory interface. create() wraps a Gson
 * provider and a ResourceHelper provider, and get() reads one value from each and passes them to
 * the NewThreadRule constructor, gson first.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Builds a new NewThreadRule on every get(); this factory keeps no instance.
 */
public final class NewThreadRule_Factory implements Factory<NewThreadRule> {
    private final Provider<Gson> gsonProvider;
    private final Provider<ResourceHelper> stringProviderProvider;

    public NewThreadRule_Factory(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        this.gsonProvider = gsonProvider;
        this.stringProviderProvider = stringProviderProvider;
    }

    /**
     * Does the same as the constructor. The providers are only stored here and are not read until
     * get() is called.
     */
    public static Factory<NewThreadRule> create(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        return new NewThreadRule_Factory(gsonProvider, stringProviderProvider);
    }

    @Override
    public NewThreadRule get() {
        return new NewThreadRule(gsonProvider.get(), stringProviderProvider.get());
    }
}
