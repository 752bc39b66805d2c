/*
 * Dagger factory that builds a new AutomationQueueViewModel on every get(). It asks its provider
 * for a LoadMessageDetails each time, and each new view model subscribes to that interactor in its
 * constructor.
 */
package sk.fenlevel.toolsforgmail.rules;

import sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails;

public final class AutomationQueueViewModelFactory implements dagger.internal.Factory<AutomationQueueViewModel> {
    private final javax.inject.Provider<LoadMessageDetails> interactorProvider;

    public AutomationQueueViewModelFactory(javax.inject.Provider<LoadMessageDetails> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static dagger.internal.Factory<AutomationQueueViewModel> create(javax.inject.Provider<LoadMessageDetails> interactorProvider) {
        return new AutomationQueueViewModelFactory(interactorProvider);
    }

    @Override
    public AutomationQueueViewModel get() {
        return createViewModel();
    }

    public final AutomationQueueViewModel createViewModel() {
        return new AutomationQueueViewModel(interactorProvider.get());
    }
}
