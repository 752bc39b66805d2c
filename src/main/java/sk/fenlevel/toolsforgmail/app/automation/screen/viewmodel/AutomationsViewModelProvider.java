/*
 * Builds AutomationsViewModel instances for Dagger's Factory contract from six providers: a
 * details-list interactor, a create interactor, a toggler, an actions updater, a replace
 * interactor and an update interactor. The constructor and create only store them. get calls
 * createViewModel, which resolves all six at call time and passes them by position. Each call
 * therefore yields a new view model whose dependencies are whatever the bindings hand out at that
 * moment.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.automation.query.ActionsUpdater;
import sk.fenlevel.toolsforgmail.automation.query.AutomationToggler;
import sk.fenlevel.toolsforgmail.automation.query.CreateAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.query.ListAutomationDetailsInteractor;
import sk.fenlevel.toolsforgmail.automation.query.ReplaceAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.query.UpdateAutomationInteractor;

/**
 * Provider class for AutomationsViewModel class.
 */
public final class AutomationsViewModelProvider implements Factory<AutomationsViewModel> {
    /**
     * Holds the ListAutomationDetailsInteractor, the view model's first argument; the next five
     * fields follow in constructor order.
     */
    private final Provider<ListAutomationDetailsInteractor> repository;
    private final Provider<CreateAutomationInteractor> actions;
    private final Provider<AutomationToggler> rules;
    private final Provider<ActionsUpdater> variables;
    private final Provider<ReplaceAutomationInteractor> settings;
    private final Provider<UpdateAutomationInteractor> messages;

    public AutomationsViewModelProvider(Provider<ListAutomationDetailsInteractor> repository,
                                        Provider<CreateAutomationInteractor> actions,
                                        Provider<AutomationToggler> rules,
                                        Provider<ActionsUpdater> variables,
                                        Provider<ReplaceAutomationInteractor> settings,
                                        Provider<UpdateAutomationInteractor> messages) {
        this.repository = repository;
        this.actions = actions;
        this.rules = rules;
        this.variables = variables;
        this.settings = settings;
        this.messages = messages;
    }

    /**
     * Convenience wrapper over the constructor that takes the same six providers in the same order
     * and resolves none of them.
     */
    public static Factory<AutomationsViewModel> create(Provider<ListAutomationDetailsInteractor> repository, Provider<CreateAutomationInteractor> actions, Provider<AutomationToggler> rules, Provider<ActionsUpdater> variables, Provider<ReplaceAutomationInteractor> settings, Provider<UpdateAutomationInteractor> messages) {
        return new AutomationsViewModelProvider(repository, actions, rules, variables, settings, messages);
    }

    @Override
    public AutomationsViewModel get() {
        return createViewModel();
    }

    public AutomationsViewModel createViewModel() {
        // Each provider is resolved here, once per call, in the order the view model constructor
        // declares its parameters.
        return new AutomationsViewModel(repository.get(),
                actions.get(),
                rules.get(),
                variables.get(),
                settings.get(),
                messages.get());
    }
}
