/*
 * Dagger factory that constructs a new NotificationByIdQuery on every get, reading the database
 * and account name from their providers at call time. The static create wraps the two providers,
 * and get delegates to createInstance without caching.
 */
package sk.fenlevel.toolsforgmail.notification;

import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationByIdQueryFactory
implements Factory {
    private final Provider<AppDatabase> appDatabaseProvider;
    private final Provider<String> accountNameProvider;

    public NotificationByIdQueryFactory(Provider<AppDatabase> appDatabaseProvider, Provider<String> accountNameProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
        this.accountNameProvider = accountNameProvider;
    }

    public NotificationByIdQuery createInstance() {
        // The account name is read anew on each call, so queries built at different times filter
        // by different accounts if the provider's value changes.
        return new NotificationByIdQuery(this.appDatabaseProvider.get(), this.accountNameProvider.get());
    }

    public static Factory<NotificationByIdQuery> create(Provider<AppDatabase> appDatabaseProvider, Provider<String> accountNameProvider) {
        return new NotificationByIdQueryFactory(appDatabaseProvider, accountNameProvider);
    }

    @Override
    public Object get() {
        return this.createInstance();
    }
}
