/*
 * Dagger factory that builds a fresh InsertNotification on each get, pulling the database, Gson
 * and account name from their providers at that moment. The static create wraps three providers,
 * and get delegates to createInstance, so nothing is cached and each call sees the providers'
 * current values.
 */
package sk.fenlevel.toolsforgmail.notification;

import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsertNotificationFactory
implements Factory {
    private final Provider<AppDatabase> appDatabaseProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<String> accountNameProvider;

    public InsertNotificationFactory(Provider<AppDatabase> appDatabaseProvider, Provider<Gson> gsonProvider, Provider<String> accountNameProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
        this.gsonProvider = gsonProvider;
        this.accountNameProvider = accountNameProvider;
    }

    public InsertNotification createInstance() {
        // Providers are queried in constructor-argument order; a null from any of them makes
        // InsertNotification's constructor throw.
        return new InsertNotification(this.appDatabaseProvider.get(), this.gsonProvider.get(), this.accountNameProvider.get());
    }

    public static Factory<InsertNotification> create(Provider<AppDatabase> appDatabaseProvider, Provider<Gson> gsonProvider, Provider<String> accountNameProvider) {
        return new InsertNotificationFactory(appDatabaseProvider, gsonProvider, accountNameProvider);
    }

    @Override
    public Object get() {
        return this.createInstance();
    }
}
