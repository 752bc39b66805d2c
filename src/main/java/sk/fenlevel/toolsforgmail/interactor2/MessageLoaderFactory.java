/*
 * Dagger factory that assembles a MessageLoader from a MailRepository provider and a
 * GetMessageDetailInteractor provider; each get() builds a new loader.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.queue.MailRepository;

public final class MessageLoaderFactory implements Factory {
    private final Provider<MailRepository> emailServiceProvider;
    /**
     * The detail interactor comes from its own provider, so whether loaders share one is decided
     * by that binding, not here.
     */
    private final Provider<GetMessageDetailInteractor> getMessageDetailInteractorProvider;

    public MessageLoaderFactory(Provider<MailRepository> emailServiceProvider, Provider<GetMessageDetailInteractor> getMessageDetailInteractorProvider) {
        this.emailServiceProvider = emailServiceProvider;
        this.getMessageDetailInteractorProvider = getMessageDetailInteractorProvider;
    }

    public MessageLoader newInstance() {
        // Both providers are read at creation time, in constructor order: mail repository, then
        // detail interactor.
        return new MessageLoader(this.emailServiceProvider.get(), this.getMessageDetailInteractorProvider.get());
    }

    public static Factory<MessageLoader> create(Provider<MailRepository> emailServiceProvider, Provider<GetMessageDetailInteractor> getMessageDetailInteractorProvider) {
        return new MessageLoaderFactory(emailServiceProvider, getMessageDetailInteractorProvider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
