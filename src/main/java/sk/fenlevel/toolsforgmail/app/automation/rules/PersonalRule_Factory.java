/*
 * Lets Dagger obtain PersonalAutomation instances through the Factory interface. create() stores a
 * Gson provider and a ResourceHelper provider, and each get() reads both and hands them to the
 * PersonalAutomation constructor, gson first.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Builds a new PersonalAutomation on every get(); this factory keeps no instance.
 */
public final class PersonalRule_Factory implements Factory<PersonalAutomation> {
    private final Provider<Gson> gsonProvider;
    private final Provider<ResourceHelper> stringProviderProvider;

    public PersonalRule_Factory(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        this.gsonProvider = gsonProvider;
        this.stringProviderProvider = stringProviderProvider;
    }

    public static Factory<PersonalAutomation> create(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        return new PersonalRule_Factory(gsonProvider, stringProviderProvider);
    }

    @Override
    public PersonalAutomation get() {
        // Both providers are asked again on every call, so whether instances share one Gson or
        // ResourceHelper depends on how those providers are bound.
        return new PersonalAutomation(gsonProvider.get(), stringProviderProvider.get());
    }
}
