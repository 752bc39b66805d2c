/*
 * Dagger factory that builds SaveAndNotify from a database provider and a view model provider.
 * create() wraps the two providers, and get() or newInstance() reads each provider's current value
 * and passes both to a new use case.
 */
package sk.fenlevel.toolsforgmail.dbtasks;

public final class SaveAndNotifyFactory implements dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotify> {

    private final javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider;
    private final javax.inject.Provider<sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel> observerProvider;


    public SaveAndNotifyFactory(
        javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider,
        javax.inject.Provider<sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel> observerProvider) {
        this.databaseProvider = databaseProvider;
        this.observerProvider = observerProvider;
    }


    @Override
    public sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotify get() {
        // Each injection request served by this factory goes through newInstance(), so none of
        // them reuses a previous SaveAndNotify.
        return newInstance();
    }

    public static dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotify> create(
            javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider,
            javax.inject.Provider<sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel> observerProvider) {
        return new sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotifyFactory(
            databaseProvider, 
            observerProvider);
    }

    /**
     * A new SaveAndNotify is made on every call. Whether it shares the view model with
     * SaveMessageDetails depends only on what observerProvider returns.
     */
    public sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotify newInstance() {
        return new sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotify(
            databaseProvider.get(), 
            observerProvider.get());
    }
}
