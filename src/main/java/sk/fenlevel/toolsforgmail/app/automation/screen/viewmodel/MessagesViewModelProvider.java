/*
 * Builds MessagesViewModel instances for Dagger's Factory contract. get delegates to
 * createViewModel, which resolves a MessageDetailsPageLoader and a MessageFieldReader from the
 * held providers on each call. It passes them in that order, yielding a new view model per call.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.MessageFieldReader;
import sk.fenlevel.toolsforgmail.interactor2.MessageDetailsPageLoader;

/**
 * Provider class for MessagesViewModel class.
 */
public final class MessagesViewModelProvider implements Factory<MessagesViewModel> {
    private final Provider<MessageDetailsPageLoader> repository;
    /**
     * Supplies the MessageFieldReader, which becomes the view model's second argument.
     */
    private final Provider<MessageFieldReader> resources;

    public MessagesViewModelProvider(Provider<MessageDetailsPageLoader> repository,
                                     Provider<MessageFieldReader> resources) {
        this.repository = repository;
        this.resources = resources;
    }

    /**
     * Stores the providers only; nothing is resolved until get.
     */
    public static Factory<MessagesViewModel> create(Provider<MessageDetailsPageLoader> repository, Provider<MessageFieldReader> resources) {
        return new MessagesViewModelProvider(repository, resources);
    }

    @Override
    public MessagesViewModel get() {
        return createViewModel();
    }

    public MessagesViewModel createViewModel() {
        return new MessagesViewModel(repository.get(),
                resources.get());
    }
}
