/*
 * Dagger factory that assembles an AccountNotifier from six providers: an InsertNotification, the
 * NotificationTypeFactory, a NotificationByIdQuery, a NotificationsQuery, the App and an account
 * name string. Each get call asks every provider for its value and constructs a fresh
 * AccountNotifier, and nothing is cached between calls. The static create method only wraps the
 * providers, so no dependency is resolved until get runs.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.notification.InsertNotification;
import sk.fenlevel.toolsforgmail.notification.NotificationByIdQuery;
import sk.fenlevel.toolsforgmail.notification.NotificationsQuery;

/**
 * Dagger factory for {@link AccountNotifier}.
 */
public final class NotificationFactoryProvider implements Factory<AccountNotifier> {

    /**
     * Each field is named after the AccountNotifier constructor parameter it supplies.
     */
    private final Provider<InsertNotification> createNotificationInteractorProvider;

    /**
     * Supplies the NotificationTypeFactory, which is the type NotificationFactoryMapProvider
     * produces.
     */
    private final Provider<NotificationTypeFactory> notificationTypeFactoryProvider;

    private final Provider<NotificationByIdQuery> getNotificationInteractorProvider;

    private final Provider<NotificationsQuery> getAllNotificationsInteractorProvider;

    private final Provider<App> appProvider;

    /**
     * Plain String provider for the account name, passed through unchanged as the last
     * AccountNotifier argument.
     */
    private final Provider<String> accountNameProvider;

    /**
     * Only stores the providers. None is asked for a value here, so building this factory resolves
     * no dependencies.
     */
    public NotificationFactoryProvider(
            Provider<InsertNotification> createNotificationInteractorProvider,
            Provider<NotificationTypeFactory> notificationTypeFactoryProvider,
            Provider<NotificationByIdQuery> getNotificationInteractorProvider,
            Provider<NotificationsQuery> getAllNotificationsInteractorProvider,
            Provider<App> appProvider,
            Provider<String> accountNameProvider) {
        this.createNotificationInteractorProvider = createNotificationInteractorProvider;
        this.notificationTypeFactoryProvider = notificationTypeFactoryProvider;
        this.getNotificationInteractorProvider = getNotificationInteractorProvider;
        this.getAllNotificationsInteractorProvider = getAllNotificationsInteractorProvider;
        this.appProvider = appProvider;
        this.accountNameProvider = accountNameProvider;
    }

    @Override
    public AccountNotifier get() {
        // Java evaluates these arguments left to right, so on every call the providers are asked
        // in this order. The order must also match the AccountNotifier constructor's parameters.
        return new AccountNotifier(
                createNotificationInteractorProvider.get(),
                notificationTypeFactoryProvider.get(),
                getNotificationInteractorProvider.get(),
                getAllNotificationsInteractorProvider.get(),
                appProvider.get(),
                accountNameProvider.get());
    }

    /**
     * Performs no checks, so a null provider surfaces only later, as a NullPointerException from
     * get.
     */
    public static Factory<AccountNotifier> create(
            Provider<InsertNotification> createNotificationInteractorProvider,
            Provider<NotificationTypeFactory> notificationTypeFactoryProvider,
            Provider<NotificationByIdQuery> getNotificationInteractorProvider,
            Provider<NotificationsQuery> getAllNotificationsInteractorProvider,
            Provider<App> appProvider,
            Provider<String> accountNameProvider) {
        return new NotificationFactoryProvider(
                createNotificationInteractorProvider,
                notificationTypeFactoryProvider,
                getNotificationInteractorProvider,
                getAllNotificationsInteractorProvider,
                appProvider,
                accountNameProvider);
    }
}
