/*
 * Dagger factory that returns a new MessageContactQuery on each get(), backed by the UserDatabase
 * the provider yields at that call.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class MessageContactQueryFactory implements Factory {
    private final Provider<UserDatabase> provider;

    public MessageContactQueryFactory(Provider<UserDatabase> provider) {
        this.provider = provider;
    }

    public MessageContactQuery newInstance() {
        // Nothing is cached, so repeated get() calls give distinct query objects.
        return new MessageContactQuery(this.provider.get());
    }

    public static Factory<MessageContactQuery> create(Provider<UserDatabase> provider) {
        return new MessageContactQueryFactory(provider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
