/*
 * Builds SelectVariableViewModel instances for Dagger's Factory contract. createViewModel, reached
 * through get, resolves a ResourceHelper, a GetAutomationInteractor and a MatchedModelFactory on
 * each call and passes them in that order. Every get therefore yields a new view model. The first
 * two dependencies are the same as in the action and rule selection factories; the model factory
 * is added third.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Provider class for SelectVariableViewModel class.
 */
public final class SelectVariableViewModelProvider implements Factory<SelectVariableViewModel> {
    private final Provider<ResourceHelper> resources;
    private final Provider<GetAutomationInteractor> rules;
    /**
     * Supplies the MatchedModelFactory, which is passed third.
     */
    private final Provider<MatchedModelFactory> variables;

    public SelectVariableViewModelProvider(Provider<ResourceHelper> resources,
                                           Provider<GetAutomationInteractor> rules,
                                           Provider<MatchedModelFactory> variables) {
        this.resources = resources;
        this.rules = rules;
        this.variables = variables;
    }

    /**
     * Stores the three providers only; resolution happens in createViewModel.
     */
    public static Factory<SelectVariableViewModel> create(Provider<ResourceHelper> resources, Provider<GetAutomationInteractor> rules, Provider<MatchedModelFactory> variables) {
        return new SelectVariableViewModelProvider(resources, rules, variables);
    }

    @Override
    public SelectVariableViewModel get() {
        return createViewModel();
    }

    public SelectVariableViewModel createViewModel() {
        return new SelectVariableViewModel(resources.get(),
                rules.get(),
                variables.get());
    }
}
