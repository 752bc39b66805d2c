/*
 * Dagger factory that creates a new PopupNotificationFactory on every get call, reading the App
 * and the account name string from their providers at that moment.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

/**
 * Dagger factory for {@link PopupNotificationFactory}.
 */
public final class PopupNotificationFactoryProvider implements Factory<PopupNotificationFactory> {

    private final Provider<App> appProvider;

    /**
     * Plain String provider whose value becomes the account name that the factory puts into every
     * popup intent it builds.
     */
    private final Provider<String> accountNameProvider;

    public PopupNotificationFactoryProvider(Provider<App> appProvider, Provider<String> accountNameProvider) {
        this.appProvider = appProvider;
        this.accountNameProvider = accountNameProvider;
    }

    @Override
    public PopupNotificationFactory get() {
        return new PopupNotificationFactory(appProvider.get(), accountNameProvider.get());
    }

    /**
     * Static entry point that only wraps both providers, so nothing is resolved until get is
     * called.
     */
    public static Factory<PopupNotificationFactory> create(Provider<App> appProvider, Provider<String> accountNameProvider) {
        return new PopupNotificationFactoryProvider(appProvider, accountNameProvider);
    }
}
