/*
 * Dagger factory that builds a new MimeMessageBuilder on every get() or createBuilder() call. It
 * reads the account name from its provider each time, so the builder uses whatever name the
 * provider returns at that moment. A null name fails the builder's constructor check.
 */
package sk.fenlevel.toolsforgmail.rules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MimeMessageBuilderFactory implements Factory<MimeMessageBuilder> {
    private final Provider<String> accountNameProvider;

    public MimeMessageBuilderFactory(Provider<String> accountNameProvider) {
        this.accountNameProvider = accountNameProvider;
    }

    public static Factory<MimeMessageBuilder> create(Provider<String> accountNameProvider) {
        return new MimeMessageBuilderFactory(accountNameProvider);
    }

    @Override
    public MimeMessageBuilder get() {
        return createBuilder();
    }

    public MimeMessageBuilder createBuilder() {
        return new MimeMessageBuilder(accountNameProvider.get());
    }
}
