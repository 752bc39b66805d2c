/*
 * Builds AutomationRulesViewModel instances for Dagger's Factory contract. Each get goes through
 * createViewModel, which resolves a GetAutomationInteractor and a SaveRuleUseCase from the held
 * providers at that moment. It passes them in that order, so every call gives a new view model.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.SaveRuleUseCase;

/**
 * Provider class for AutomationRulesViewModel class.
 */
public final class AutomationRulesViewModelProvider implements Factory<AutomationRulesViewModel> {
    private final Provider<GetAutomationInteractor> rulesRepository;
    private final Provider<SaveRuleUseCase> settings;

    public AutomationRulesViewModelProvider(Provider<GetAutomationInteractor> rulesRepository,
                                            Provider<SaveRuleUseCase> settings) {
        this.rulesRepository = rulesRepository;
        this.settings = settings;
    }

    /**
     * Only stores the providers; they are resolved later, in createViewModel.
     */
    public static Factory<AutomationRulesViewModel> create(Provider<GetAutomationInteractor> rulesRepository, Provider<SaveRuleUseCase> settings) {
        return new AutomationRulesViewModelProvider(rulesRepository, settings);
    }

    @Override
    public AutomationRulesViewModel get() {
        return createViewModel();
    }

    public AutomationRulesViewModel createViewModel() {
        // The provider order must match the view model constructor, with the interactor first and
        // the save use case second.
        return new AutomationRulesViewModel(rulesRepository.get(),
                settings.get());
    }
}
