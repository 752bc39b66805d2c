/*
 * Dagger factory that builds SaveMessageDetails from three providers: database, detail interactor
 * and view model. create() wraps the providers, and get() or newInstance() reads each provider's
 * current value and passes all three to a new use case.
 */
package sk.fenlevel.toolsforgmail.dbtasks;

public final class SaveMessageDetailsFactory implements dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetails> {

    private final javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider;
    private final javax.inject.Provider<sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor> interactorProvider;
    private final javax.inject.Provider<sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel> observerProvider;


    public SaveMessageDetailsFactory(
        javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider,
        javax.inject.Provider<sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor> interactorProvider,
        javax.inject.Provider<sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel> observerProvider) {
        this.databaseProvider = databaseProvider;
        this.interactorProvider = interactorProvider;
        this.observerProvider = observerProvider;
    }


    @Override
    public sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetails get() {
        // Every injection request for SaveMessageDetails served by this factory creates a fresh
        // object through newInstance().
        return newInstance();
    }

    public static dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetails> create(
            javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider,
            javax.inject.Provider<sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor> interactorProvider,
            javax.inject.Provider<sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel> observerProvider) {
        return new sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetailsFactory(
            databaseProvider, 
            interactorProvider, 
            observerProvider);
    }

    /**
     * Providers are read in constructor order: database, interactor, observer. Whether this
     * instance shares its interactor with LoadMessageDetails or its view model with SaveAndNotify
     * depends only on what the providers return.
     */
    public sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetails newInstance() {
        return new sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetails(
            databaseProvider.get(), 
            interactorProvider.get(), 
            observerProvider.get());
    }
}
