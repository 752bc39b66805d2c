/*
 * Builds SelectActionViewModel instances for Dagger's Factory contract. createViewModel, reached
 * through get, resolves a ResourceHelper and a GetAutomationInteractor from the held providers on
 * each call. It passes them with the helper first, so every get produces a new view model.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Provider class for SelectActionViewModel class.
 */
public final class SelectActionViewModelProvider implements Factory<SelectActionViewModel> {
    private final Provider<ResourceHelper> resources;
    private final Provider<GetAutomationInteractor> rules;

    public SelectActionViewModelProvider(Provider<ResourceHelper> resources,
                                         Provider<GetAutomationInteractor> rules) {
        this.resources = resources;
        this.rules = rules;
    }

    /**
     * Stores the providers only; nothing is resolved here.
     */
    public static Factory<SelectActionViewModel> create(Provider<ResourceHelper> resources, Provider<GetAutomationInteractor> rules) {
        return new SelectActionViewModelProvider(resources, rules);
    }

    @Override
    public SelectActionViewModel get() {
        return createViewModel();
    }

    public SelectActionViewModel createViewModel() {
        // The resource helper must come before the interactor to match the view model constructor.
        return new SelectActionViewModel(resources.get(),
                rules.get());
    }
}
