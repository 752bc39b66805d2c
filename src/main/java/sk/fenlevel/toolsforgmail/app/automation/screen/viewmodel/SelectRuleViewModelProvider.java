/*
 * Builds SelectRuleViewModel instances for Dagger's Factory contract. createViewModel, reached
 * through get, resolves a ResourceHelper and a GetAutomationInteractor on each call. It passes
 * them with the helper first, so every get produces a new view model.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Provider class for SelectRuleViewModel class.
 */
public final class SelectRuleViewModelProvider implements Factory<SelectRuleViewModel> {
    private final Provider<ResourceHelper> resources;
    private final Provider<GetAutomationInteractor> rules;

    public SelectRuleViewModelProvider(Provider<ResourceHelper> resources,
                                       Provider<GetAutomationInteractor> rules) {
        this.resources = resources;
        this.rules = rules;
    }

    /**
     * Stores the providers only; nothing is resolved here.
     */
    public static Factory<SelectRuleViewModel> create(Provider<ResourceHelper> resources, Provider<GetAutomationInteractor> rules) {
        return new SelectRuleViewModelProvider(resources, rules);
    }

    @Override
    public SelectRuleViewModel get() {
        return createViewModel();
    }

    public SelectRuleViewModel createViewModel() {
        // The resource helper must come before the interactor to match the view model constructor.
        return new SelectRuleViewModel(resources.get(),
                rules.get());
    }
}
