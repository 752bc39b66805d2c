/*
 * Dagger factory that creates a new DefaultNotificationFactory on every get call, reading the App
 * from its provider at that moment rather than at construction.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

/**
 * Dagger factory for {@link DefaultNotificationFactory}.
 */
public final class DefaultNotificationFactoryProvider implements Factory<DefaultNotificationFactory> {

    private final Provider<App> appProvider;

    public DefaultNotificationFactoryProvider(Provider<App> appProvider) {
        this.appProvider = appProvider;
    }

    @Override
    public DefaultNotificationFactory get() {
        return new DefaultNotificationFactory(appProvider.get());
    }

    /**
     * Static entry point that only wraps the provider, so no App is resolved until get is called.
     */
    public static Factory<DefaultNotificationFactory> create(Provider<App> appProvider) {
        return new DefaultNotificationFactoryProvider(appProvider);
    }
}
