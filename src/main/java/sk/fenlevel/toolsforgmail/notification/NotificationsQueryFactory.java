/*
 * Dagger factory producing a new NotificationsQuery on each get, with the database and account
 * name taken from their providers at that moment. The static create wraps the providers, and get
 * delegates to createInstance without caching.
 */
package sk.fenlevel.toolsforgmail.notification;

import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsQueryFactory
implements Factory {
    private final Provider<AppDatabase> appDatabaseProvider;
    private final Provider<String> accountNameProvider;

    public NotificationsQueryFactory(Provider<AppDatabase> appDatabaseProvider, Provider<String> accountNameProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
        this.accountNameProvider = accountNameProvider;
    }

    public NotificationsQuery createInstance() {
        // A null from either provider makes the NotificationsQuery constructor throw.
        return new NotificationsQuery(this.appDatabaseProvider.get(), this.accountNameProvider.get());
    }

    public static Factory<NotificationsQuery> create(Provider<AppDatabase> appDatabaseProvider, Provider<String> accountNameProvider) {
        return new NotificationsQueryFactory(appDatabaseProvider, accountNameProvider);
    }

    @Override
    public Object get() {
        return this.createInstance();
    }
}
