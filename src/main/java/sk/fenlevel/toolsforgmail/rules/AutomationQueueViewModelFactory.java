package sk.fenlevel.toolsforgmail.rules;

import sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails;

public final class AutomationQueueViewModelFactory implements a.a.c_2 {
    private final javax.a.a_2<LoadMessageDetails> interactorProvider;

    public AutomationQueueViewModelFactory(javax.a.a_2<LoadMessageDetails> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static a.a.c_2<AutomationQueueViewModel> create(javax.a.a_2<LoadMessageDetails> interactorProvider) {
        return new AutomationQueueViewModelFactory(interactorProvider);
    }

    @Override
    public Object a() {
        return createViewModel();
    }

    /**
     * Each call takes an interactor from the provider and builds a new view model, which
     * subscribes during construction.
     */
    public final AutomationQueueViewModel createViewModel() {
        return new AutomationQueueViewModel(interactorProvider.a());
    }
}
