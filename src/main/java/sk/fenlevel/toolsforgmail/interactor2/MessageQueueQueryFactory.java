/*
 * Dagger factory that creates a new MessageQueueQuery on each get() from the UserDatabase the
 * provider returns.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class MessageQueueQueryFactory implements Factory {
    private final Provider<UserDatabase> provider;

    public MessageQueueQueryFactory(Provider<UserDatabase> provider) {
        this.provider = provider;
    }

    /**
     * The provider is consulted on each call, and no query instance is reused.
     */
    public MessageQueueQuery newInstance() {
        return new MessageQueueQuery(this.provider.get());
    }

    public static Factory<MessageQueueQuery> create(Provider<UserDatabase> provider) {
        return new MessageQueueQueryFactory(provider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
