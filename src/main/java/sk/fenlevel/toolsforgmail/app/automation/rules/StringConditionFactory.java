/*
 * A Dagger factory that builds a new HasWordsRule on each get. It passes a Gson and a
 * ResourceHelper, taken from their providers, in that order.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class StringConditionFactory implements Factory<HasWordsRule> {

    private final Provider<Gson> gsonProvider;
    /**
     * Supplies the ResourceHelper handed to HasWordsRule as its second argument.
     */
    private final Provider<ResourceHelper> stringProviderProvider;

    public StringConditionFactory(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        this.gsonProvider = gsonProvider;
        this.stringProviderProvider = stringProviderProvider;
    }

    public HasWordsRule createInstance() {
        return new HasWordsRule(gsonProvider.get(), stringProviderProvider.get());
    }

    /**
     * Stores both providers without resolving them; resolution happens in createInstance.
     */
    public static Factory<HasWordsRule> create(Provider<Gson> gsonProvider, Provider<ResourceHelper> stringProviderProvider) {
        return new StringConditionFactory(gsonProvider, stringProviderProvider);
    }

    @Override
    public HasWordsRule get() {
        return createInstance();
    }
}
