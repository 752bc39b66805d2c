/*
 * Builds a BaseActionFactory each time get() is called, passing it the map of action providers by
 * type key that the injected provider returns at that moment.
 */
package sk.fenlevel.toolsforgmail.app.automation.base;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger factory for {@link BaseActionFactory}, the registry of actions by type key.
 */
public final class ActionMap_Factory implements Factory<BaseActionFactory> {

    private final Provider<Map<String, Provider<ActionDbAdapter<?>>>> actionFactoriesProvider;

    public ActionMap_Factory(Provider<Map<String, Provider<ActionDbAdapter<?>>>> actionFactoriesProvider) {
        this.actionFactoriesProvider = actionFactoriesProvider;
    }

    @Override
    public BaseActionFactory get() {
        // The map is fetched on every call rather than kept, so each new registry gets whatever
        // the provider returns then.
        return new BaseActionFactory(actionFactoriesProvider.get());
    }

    public static Factory<BaseActionFactory> create(Provider<Map<String, Provider<ActionDbAdapter<?>>>> actionFactoriesProvider) {
        return new ActionMap_Factory(actionFactoriesProvider);
    }
}
