/*
 * Dagger factory that builds a new MessageDetailsPageLoader on each get(), passing the
 * UserDatabase obtained from the provider.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class MessageDetailsPageLoaderFactory implements Factory {
    private final Provider<UserDatabase> provider;

    public MessageDetailsPageLoaderFactory(Provider<UserDatabase> provider) {
        this.provider = provider;
    }

    public MessageDetailsPageLoader newInstance() {
        // Each call reads the provider again, and no loader instance is kept.
        return new MessageDetailsPageLoader(this.provider.get());
    }

    public static Factory<MessageDetailsPageLoader> create(Provider<UserDatabase> provider) {
        return new MessageDetailsPageLoaderFactory(provider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
