/*
 * Dagger factory that builds a new GmailServiceImpl on each get(), resolving its four dependencies
 * from their providers at that moment. create only wraps the providers, and nothing is resolved
 * before get().
 */
package sk.fenlevel.toolsforgmail.gmail;

import com.google.api.services.gmail.Gmail;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.account.DisableAccountInteractor;
import sk.fenlevel.toolsforgmail.store.HistoryStore;

public final class GmailServiceImplFactory implements Factory<GmailServiceImpl> {
    private final Provider<Gmail> gmailProvider;

    private final Provider<MessageConverter> gmailMessageParserProvider;

    private final Provider<HistoryStore> gmailStoreProvider;

    private final Provider<DisableAccountInteractor> userAccessRevokedInteractorProvider;

    public GmailServiceImplFactory(Provider<Gmail> gmailProvider, Provider<MessageConverter> gmailMessageParserProvider, Provider<HistoryStore> gmailStoreProvider, Provider<DisableAccountInteractor> userAccessRevokedInteractorProvider) {
        this.gmailProvider = gmailProvider;
        this.gmailMessageParserProvider = gmailMessageParserProvider;
        this.gmailStoreProvider = gmailStoreProvider;
        this.userAccessRevokedInteractorProvider = userAccessRevokedInteractorProvider;
    }

    public static Factory<GmailServiceImpl> create(Provider<Gmail> gmailProvider, Provider<MessageConverter> gmailMessageParserProvider, Provider<HistoryStore> gmailStoreProvider, Provider<DisableAccountInteractor> userAccessRevokedInteractorProvider) {
        return new GmailServiceImplFactory(gmailProvider, gmailMessageParserProvider, gmailStoreProvider, userAccessRevokedInteractorProvider);
    }

    @Override
    public GmailServiceImpl get() {
        // Each call makes a fresh GmailServiceImpl. Whether such instances share one stored
        // history id depends on what the HistoryStore provider returns.
        return new GmailServiceImpl(gmailProvider.get(), gmailMessageParserProvider.get(), gmailStoreProvider.get(), userAccessRevokedInteractorProvider.get());
    }
}
