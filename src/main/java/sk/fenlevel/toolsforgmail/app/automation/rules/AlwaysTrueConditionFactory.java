/*
 * A Dagger factory that builds a new AlwaysTrueCondition on every get call, taking Gson from its
 * provider each time.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlwaysTrueConditionFactory implements Factory<AlwaysTrueCondition> {
    private final Provider<Gson> gsonProvider;

    public AlwaysTrueConditionFactory(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public AlwaysTrueCondition createInstance() {
        return new AlwaysTrueCondition(gsonProvider.get());
    }

    /**
     * Static entry point that only wraps the provider; no condition is built until get is called.
     */
    public static Factory<AlwaysTrueCondition> create(Provider<Gson> gsonProvider) {
        return new AlwaysTrueConditionFactory(gsonProvider);
    }

    @Override
    public AlwaysTrueCondition get() {
        return createInstance();
    }
}
