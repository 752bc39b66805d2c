/*
 * Dagger factory for GetMessageDetailInteractor that combines a UserDatabase provider and a
 * MailRepository provider; every get() builds a new interactor.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.queue.MailRepository;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class GetMessageDetailInteractorFactory implements Factory {
    /**
     * Both providers are stored and queried only when an interactor is created, never in the
     * constructor.
     */
    private final Provider<UserDatabase> userDatabaseProvider;
    private final Provider<MailRepository> emailServiceProvider;

    public GetMessageDetailInteractorFactory(Provider<UserDatabase> userDatabaseProvider, Provider<MailRepository> emailServiceProvider) {
        this.userDatabaseProvider = userDatabaseProvider;
        this.emailServiceProvider = emailServiceProvider;
    }

    public GetMessageDetailInteractor newInstance() {
        // The argument order matches the interactor constructor: database first, then mail
        // repository.
        return new GetMessageDetailInteractor(this.userDatabaseProvider.get(), this.emailServiceProvider.get());
    }

    public static Factory<GetMessageDetailInteractor> create(Provider<UserDatabase> userDatabaseProvider, Provider<MailRepository> emailServiceProvider) {
        return new GetMessageDetailInteractorFactory(userDatabaseProvider, emailServiceProvider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
