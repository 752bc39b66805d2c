/*
 * A Dagger factory that, on each get, builds a new HasNotWordsRule from the Gson supplied by its
 * single provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlainConditionFactory implements Factory<HasNotWordsRule> {
    private final Provider<Gson> gsonProvider;

    public PlainConditionFactory(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public HasNotWordsRule createInstance() {
        return new HasNotWordsRule(gsonProvider.get());
    }

    /**
     * Static creation point; the provider is resolved only when get runs.
     */
    public static Factory<HasNotWordsRule> create(Provider<Gson> gsonProvider) {
        return new PlainConditionFactory(gsonProvider);
    }

    @Override
    public HasNotWordsRule get() {
        return createInstance();
    }
}
