/*
 * Dagger factory that builds SaveAutomations from a single database provider. create() wraps the
 * provider, and get() or newInstance() passes the provider's current value to a new use case.
 */
package sk.fenlevel.toolsforgmail.dbtasks;

public final class SaveAutomationsFactory implements dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.SaveAutomations> {

    private final javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider;


    public SaveAutomationsFactory(javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }


    @Override
    public sk.fenlevel.toolsforgmail.dbtasks.SaveAutomations get() {
        return newInstance();
    }

    public static dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.SaveAutomations> create(
            javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider) {
        return new sk.fenlevel.toolsforgmail.dbtasks.SaveAutomationsFactory(databaseProvider);
    }

    public sk.fenlevel.toolsforgmail.dbtasks.SaveAutomations newInstance() {
        // A new SaveAutomations is made on every call, and the database it uses is whatever the
        // provider returns at that moment.
        return new sk.fenlevel.toolsforgmail.dbtasks.SaveAutomations(databaseProvider.get());
    }
}
