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
     * This class builds an AccountNotifier. The field names do not match their types; only the
     * argument order in get() decides where each dependency goes.
     */
    private final Provider<InsertNotification> repositoryProvider;

    private final Provider<NotificationTypeFactory> managerProvider;

    private final Provider<NotificationByIdQuery> interactorProvider;

    private final Provider<NotificationsQuery> schedulerProvider;

    private final Provider<App> appProvider;

    private final Provider<String> accountNameProvider;

    public NotificationFactoryProvider(
            Provider<InsertNotification> repositoryProvider,
            Provider<NotificationTypeFactory> managerProvider,
            Provider<NotificationByIdQuery> interactorProvider,
            Provider<NotificationsQuery> schedulerProvider,
            Provider<App> appProvider,
            Provider<String> accountNameProvider) {
        this.repositoryProvider = repositoryProvider;
        this.managerProvider = managerProvider;
        this.interactorProvider = interactorProvider;
        this.schedulerProvider = schedulerProvider;
        this.appProvider = appProvider;
        this.accountNameProvider = accountNameProvider;
    }

    @Override
    public AccountNotifier get() {
        // Arguments follow AccountNotifier's constructor order, so reordering them changes which
        // dependency goes where. Every provider is queried on each call, so any reuse of instances
        // depends on those providers.
        return new AccountNotifier(
                repositoryProvider.get(),
                managerProvider.get(),
                interactorProvider.get(),
                schedulerProvider.get(),
                appProvider.get(),
                accountNameProvider.get());
    }

    /**
     * Static counterpart of the constructor, taking the providers in the same order.
     */
    public static Factory<AccountNotifier> create(
            Provider<InsertNotification> repositoryProvider,
            Provider<NotificationTypeFactory> managerProvider,
            Provider<NotificationByIdQuery> interactorProvider,
            Provider<NotificationsQuery> schedulerProvider,
            Provider<App> appProvider,
            Provider<String> accountNameProvider) {
        return new NotificationFactoryProvider(
                repositoryProvider,
                managerProvider,
                interactorProvider,
                schedulerProvider,
                appProvider,
                accountNameProvider);
    }
}
