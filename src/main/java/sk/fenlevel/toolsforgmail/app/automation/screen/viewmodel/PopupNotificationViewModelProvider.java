/*
 * Builds PopupNotificationViewModel instances for Dagger's Factory contract from a single
 * NotificationByIdQuery provider. createViewModel resolves that provider on every get, so each
 * call returns a new view model.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.notification.NotificationByIdQuery;

/**
 * Provider class for PopupNotificationViewModel class.
 */
public final class PopupNotificationViewModelProvider implements Factory<PopupNotificationViewModel> {
    private final Provider<NotificationByIdQuery> repository;

    public PopupNotificationViewModelProvider(Provider<NotificationByIdQuery> repository) {
        this.repository = repository;
    }

    /**
     * Static wrapper over the constructor; resolution is deferred to createViewModel.
     */
    public static Factory<PopupNotificationViewModel> create(Provider<NotificationByIdQuery> repository) {
        return new PopupNotificationViewModelProvider(repository);
    }

    @Override
    public PopupNotificationViewModel get() {
        return createViewModel();
    }

    public PopupNotificationViewModel createViewModel() {
        return new PopupNotificationViewModel(repository.get());
    }
}
