/*
 * Builds a BaseRuleFactory each time get() is called, passing it the map of rule providers by type
 * key that the injected provider returns at that moment.
 */
package sk.fenlevel.toolsforgmail.app.automation.base;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger factory for {@link BaseRuleFactory}, the registry of rules by type key.
 */
public final class RuleMap_Factory implements Factory<BaseRuleFactory> {

    private final Provider<Map<String, Provider<RuleAutomationModel<?>>>> conditionsProvider;

    public RuleMap_Factory(Provider<Map<String, Provider<RuleAutomationModel<?>>>> conditionsProvider) {
        this.conditionsProvider = conditionsProvider;
    }

    @Override
    public BaseRuleFactory get() {
        // The map is fetched on every call rather than kept, so each new registry gets whatever
        // the provider returns then.
        return new BaseRuleFactory(conditionsProvider.get());
    }

    public static Factory<BaseRuleFactory> create(Provider<Map<String, Provider<RuleAutomationModel<?>>>> conditionsProvider) {
        return new RuleMap_Factory(conditionsProvider);
    }
}
