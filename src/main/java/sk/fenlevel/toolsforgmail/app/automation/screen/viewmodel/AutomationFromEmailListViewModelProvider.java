/*
 * Builds AutomationFromEmailListViewModel instances for Dagger's Factory contract. get delegates
 * to createViewModel. That method pulls a MessageDetailsPageLoader and an AutomationQueueViewModel
 * from the two held providers on every call and passes them in that order to the view model
 * constructor, so each get returns a new view model.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel;
import sk.fenlevel.toolsforgmail.interactor2.MessageDetailsPageLoader;

/**
 * Provider class for AutomationFromEmailListViewModel class.
 */
public final class AutomationFromEmailListViewModelProvider implements Factory<AutomationFromEmailListViewModel> {
    private final Provider<MessageDetailsPageLoader> repository;
    /**
     * Supplies the AutomationQueueViewModel that the view model receives as its second constructor
     * argument.
     */
    private final Provider<AutomationQueueViewModel> resourceProvider;

    public AutomationFromEmailListViewModelProvider(Provider<MessageDetailsPageLoader> repository,
                                                    Provider<AutomationQueueViewModel> resourceProvider) {
        this.repository = repository;
        this.resourceProvider = resourceProvider;
    }

    /**
     * Static entry point that wraps the two providers without resolving them; nothing is fetched
     * until get is called.
     */
    public static Factory<AutomationFromEmailListViewModel> create(Provider<MessageDetailsPageLoader> repository, Provider<AutomationQueueViewModel> resourceProvider) {
        return new AutomationFromEmailListViewModelProvider(repository, resourceProvider);
    }

    @Override
    public AutomationFromEmailListViewModel get() {
        return createViewModel();
    }

    public AutomationFromEmailListViewModel createViewModel() {
        return new AutomationFromEmailListViewModel(repository.get(),
                resourceProvider.get());
    }
}
