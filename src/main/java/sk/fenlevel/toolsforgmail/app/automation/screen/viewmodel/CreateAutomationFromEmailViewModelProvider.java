/*
 * Builds CreateAutomationFromEmailViewModel instances for Dagger's Factory contract. Five
 * providers are held: a GetMessageDetailInteractor, a SaveAutomationUseCase, a
 * ListAutomationsInteractor, an AutomationSummaryUseCase and a BaseRuleFactory. Construction and
 * create only store them. get delegates to createViewModel, which resolves each provider on every
 * call and passes the results by position, so every get returns a new view model.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.automation.query.ListAutomationsInteractor;
import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor;
import sk.fenlevel.toolsforgmail.automation.AutomationSummaryUseCase;
import sk.fenlevel.toolsforgmail.automation.SaveAutomationUseCase;

/**
 * Provider class for CreateAutomationFromEmailViewModel class.
 */
public final class CreateAutomationFromEmailViewModelProvider implements Factory<CreateAutomationFromEmailViewModel> {
    /**
     * Go by the generic parameter rather than the field name when tracing a dependency; for
     * example, contactsRepository holds the ListAutomationsInteractor.
     */
    private final Provider<GetMessageDetailInteractor> repository;
    private final Provider<SaveAutomationUseCase> actionsRepository;
    private final Provider<ListAutomationsInteractor> contactsRepository;
    private final Provider<AutomationSummaryUseCase> rulesRepository;
    /**
     * Supplies the BaseRuleFactory, which is passed last to the view model.
     */
    private final Provider<BaseRuleFactory> helper;

    public CreateAutomationFromEmailViewModelProvider(Provider<GetMessageDetailInteractor> repository,
                                                      Provider<SaveAutomationUseCase> actionsRepository,
                                                      Provider<ListAutomationsInteractor> contactsRepository,
                                                      Provider<AutomationSummaryUseCase> rulesRepository,
                                                      Provider<BaseRuleFactory> helper) {
        this.repository = repository;
        this.actionsRepository = actionsRepository;
        this.contactsRepository = contactsRepository;
        this.rulesRepository = rulesRepository;
        this.helper = helper;
    }

    /**
     * Static factory that takes the providers in constructor order; it resolves nothing itself.
     */
    public static Factory<CreateAutomationFromEmailViewModel> create(Provider<GetMessageDetailInteractor> repository, Provider<SaveAutomationUseCase> actionsRepository, Provider<ListAutomationsInteractor> contactsRepository, Provider<AutomationSummaryUseCase> rulesRepository, Provider<BaseRuleFactory> helper) {
        return new CreateAutomationFromEmailViewModelProvider(repository, actionsRepository, contactsRepository, rulesRepository, helper);
    }

    @Override
    public CreateAutomationFromEmailViewModel get() {
        return createViewModel();
    }

    public CreateAutomationFromEmailViewModel createViewModel() {
        // Providers are resolved now rather than when the factory was built, so bindings that hand
        // out new instances give each view model its own copies.
        return new CreateAutomationFromEmailViewModel(repository.get(),
                actionsRepository.get(),
                contactsRepository.get(),
                rulesRepository.get(),
                helper.get());
    }
}
