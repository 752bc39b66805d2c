/*
 * Dagger factory that creates a new MessageQueueUpdater on each get(); the updater's execute()
 * deletes the passed queue rows from the database obtained here.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class MessageQueueUpdaterFactory implements Factory {
    private final Provider<UserDatabase> provider;

    public MessageQueueUpdaterFactory(Provider<UserDatabase> provider) {
        this.provider = provider;
    }

    /**
     * Nothing is cached; each updater holds the database instance the provider gives on that call.
     */
    public MessageQueueUpdater newInstance() {
        return new MessageQueueUpdater(this.provider.get());
    }

    public static Factory<MessageQueueUpdater> create(Provider<UserDatabase> provider) {
        return new MessageQueueUpdaterFactory(provider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
