/*
 * Dagger factory that builds LoadMessageDetails from a database provider and an interactor
 * provider. create() wraps the two providers in a new factory. get() and newInstance() read the
 * current value of each provider and pass both to a new use case.
 */
package sk.fenlevel.toolsforgmail.dbtasks;

public final class LoadMessageDetailsFactory implements dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails> {

    private final javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider;
    private final javax.inject.Provider<sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor> interactorProvider;


    public LoadMessageDetailsFactory(
        javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider,
        javax.inject.Provider<sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor> interactorProvider) {
        this.databaseProvider = databaseProvider;
        this.interactorProvider = interactorProvider;
    }


    @Override
    public sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails get() {
        // get() is what the injection graph calls, so each request for LoadMessageDetails through
        // this factory yields a new object.
        return newInstance();
    }

    public static dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails> create(
            javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider,
            javax.inject.Provider<sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor> interactorProvider) {
        return new sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetailsFactory(
            databaseProvider, 
            interactorProvider);
    }

    /**
     * A new LoadMessageDetails is made on every call. Whether instances share one database or
     * interactor depends only on what the providers return.
     */
    public sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails newInstance() {
        return new sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails(
            databaseProvider.get(), 
            interactorProvider.get());
    }
}
