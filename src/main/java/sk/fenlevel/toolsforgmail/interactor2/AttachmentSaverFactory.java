/*
 * Dagger factory that produces a new AttachmentSaver on each get(), wired to the MailRepository
 * the provider supplies at that call.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.queue.MailRepository;

public final class AttachmentSaverFactory implements Factory {
    private final Provider<MailRepository> provider;

    public AttachmentSaverFactory(Provider<MailRepository> provider) {
        this.provider = provider;
    }

    public AttachmentSaver newInstance() {
        // The repository is taken from the provider for each new instance, not once at
        // construction.
        return new AttachmentSaver(this.provider.get());
    }

    public static Factory<AttachmentSaver> create(Provider<MailRepository> provider) {
        return new AttachmentSaverFactory(provider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
