/*
 * Dagger factory that builds SaveRecord from a single database provider. create() wraps the
 * provider, and get() or newInstance() passes the provider's current value to a new use case.
 */
package sk.fenlevel.toolsforgmail.dbtasks;

public final class SaveRecordFactory implements dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.SaveRecord> {

    private final javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider;


    public SaveRecordFactory(javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }


    @Override
    public sk.fenlevel.toolsforgmail.dbtasks.SaveRecord get() {
        return newInstance();
    }

    public static dagger.internal.Factory<sk.fenlevel.toolsforgmail.dbtasks.SaveRecord> create(
            javax.inject.Provider<sk.fenlevel.toolsforgmail.store.db.UserDatabase> databaseProvider) {
        return new sk.fenlevel.toolsforgmail.dbtasks.SaveRecordFactory(databaseProvider);
    }

    public sk.fenlevel.toolsforgmail.dbtasks.SaveRecord newInstance() {
        // A new SaveRecord is made on every call, using whatever database the provider returns
        // then.
        return new sk.fenlevel.toolsforgmail.dbtasks.SaveRecord(databaseProvider.get());
    }
}
