/*
 * Dagger factory that builds a new ImportantAutomation on every get, reading Gson and
 * ResourceHelper from their providers at that moment.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class ImportantAutomationFactory implements Factory<ImportantAutomation> {
    private final Provider<Gson> gsonProvider;
    private final Provider<ResourceHelper> stringProviderProvider;

    /**
     * Stores the providers without calling them; values are fetched only when an instance is
     * built.
     */
    public ImportantAutomationFactory(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        this.gsonProvider = gsonProvider;
        this.stringProviderProvider = stringProviderProvider;
    }

    /**
     * Static entry point that returns a new factory over the two providers.
     */
    public static Factory<ImportantAutomation> create(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        return new ImportantAutomationFactory(gsonProvider, stringProviderProvider);
    }

    @Override
    public ImportantAutomation get() {
        return createImportantAutomation();
    }

    /**
     * Nothing is cached, so each call constructs a separate instance.
     */
    public ImportantAutomation createImportantAutomation() {
        return new ImportantAutomation(gsonProvider.get(), stringProviderProvider.get());
    }
}
