/*
 * Dagger factory that creates a new ActionMessageQueueUpdater on each get() call, passing it the
 * database the provider returns at that moment.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class ActionMessageQueueUpdaterFactory implements Factory {
    private final Provider<UserDatabase> provider;

    public ActionMessageQueueUpdaterFactory(Provider<UserDatabase> provider) {
        this.provider = provider;
    }

    /**
     * No instance is cached; each updater gets whatever UserDatabase the provider returns on this
     * call.
     */
    public ActionMessageQueueUpdater newInstance() {
        return new ActionMessageQueueUpdater(this.provider.get());
    }

    public static Factory<ActionMessageQueueUpdater> create(Provider<UserDatabase> provider) {
        return new ActionMessageQueueUpdaterFactory(provider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
