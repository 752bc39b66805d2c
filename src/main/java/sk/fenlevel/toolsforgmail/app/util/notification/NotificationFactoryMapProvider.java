/*
 * Dagger factory that creates a new NotificationTypeFactory on every get call and passes it the
 * map of string keys to NotificationFactory providers, resolved at that time.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger factory for {@link NotificationTypeFactory}.
 */
public final class NotificationFactoryMapProvider implements Factory<NotificationTypeFactory> {

    /**
     * Each map value is itself a Provider, so the map hands out factories on demand rather than
     * holding built instances.
     */
    private final Provider<Map<String, Provider<NotificationFactory>>> factoriesProvider;

    public NotificationFactoryMapProvider(Provider<Map<String, Provider<NotificationFactory>>> factoriesProvider) {
        this.factoriesProvider = factoriesProvider;
    }

    @Override
    public NotificationTypeFactory get() {
        return new NotificationTypeFactory(factoriesProvider.get());
    }

    public static Factory<NotificationTypeFactory> create(
            Provider<Map<String, Provider<NotificationFactory>>> factoriesProvider) {
      return new NotificationFactoryMapProvider(factoriesProvider);
    }
}
