/*
 * Supplies AutomationMapper instances as a Dagger Factory. It holds three providers, and each get
 * call asks every provider for a value and builds a new mapper from them. Nothing is cached here,
 * so whether the parts are shared depends on the providers.
 */
package sk.fenlevel.toolsforgmail.store.db.mapping;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.rules.RuleTreeBuilder;

public final class AutomationMapperFactory implements Factory {
    private final Provider<BaseActionFactory> actionFactoryProvider;
    private final Provider<BaseRuleFactory> ruleFactoryProvider;
    private final Provider<RuleTreeBuilder> treeBuilderProvider;

    public AutomationMapperFactory(Provider<BaseActionFactory> actionFactoryProvider,
            Provider<BaseRuleFactory> ruleFactoryProvider, Provider<RuleTreeBuilder> treeBuilderProvider) {
        this.actionFactoryProvider = actionFactoryProvider;
        this.ruleFactoryProvider = ruleFactoryProvider;
        this.treeBuilderProvider = treeBuilderProvider;
    }

    /**
     * Static entry point that wraps the three providers in a new factory.
     */
    public static Factory<AutomationMapper> create(Provider<BaseActionFactory> actionFactoryProvider,
            Provider<BaseRuleFactory> ruleFactoryProvider, Provider<RuleTreeBuilder> treeBuilderProvider) {
        return new AutomationMapperFactory(actionFactoryProvider, ruleFactoryProvider, treeBuilderProvider);
    }

    @Override
    public Object get()
    {
        // Returns a new mapper on every call; see provideMapper.
        return provideMapper();
    }

    /**
     * Each call builds a new mapper from whatever the providers return at that moment.
     */
    public AutomationMapper provideMapper() {
        return new AutomationMapper(actionFactoryProvider.get(), ruleFactoryProvider.get(), treeBuilderProvider.get());
    }
}
