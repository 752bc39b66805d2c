/*
 * Builds ActionMessageQuery instances for Dagger from a UserDatabase provider; get() and
 * newInstance() both create a new query on each call.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class ActionMessageQueryFactory implements Factory {
    private final Provider<UserDatabase> provider;

    public ActionMessageQueryFactory(Provider<UserDatabase> provider) {
        this.provider = provider;
    }

    /**
     * The provider is asked again on every call, so whether queries share one database depends on
     * how the provider is bound.
     */
    public ActionMessageQuery newInstance() {
        return new ActionMessageQuery(this.provider.get());
    }

    public static Factory<ActionMessageQuery> create(Provider<UserDatabase> provider) {
        return new ActionMessageQueryFactory(provider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
