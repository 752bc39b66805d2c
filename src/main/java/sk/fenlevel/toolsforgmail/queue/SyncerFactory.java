/*
 * Dagger Factory that builds a new MessageQueueManager on every get(). It draws one instance from
 * each of eight providers at that moment and passes them to the constructor by position. It keeps
 * no instance and resolves nothing until asked, so scoping depends entirely on the providers given
 * to create().
 */
package sk.fenlevel.toolsforgmail.queue;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.dbtasks.SaveAutomations;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.query.GetEnabledAutomationsInteractor;
import sk.fenlevel.toolsforgmail.interactor2.ActionMessageQuery;
import sk.fenlevel.toolsforgmail.interactor2.ActionMessageQueueUpdater;
import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor;
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueQuery;
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueUpdater;

public final class SyncerFactory implements Factory<MessageQueueManager> {
    /**
     * Each field keeps its name as it stands; what it supplies is fixed by its Provider type and
     * by its slot in the constructor call below.
     */
    private final Provider<MessageQueueQuery> labelsProvider;
    private final Provider<SaveAutomations> settingsProvider;
    private final Provider<MessageQueueUpdater> accountProvider;
    private final Provider<GetMessageDetailInteractor> tokenProvider;
    private final Provider<GetAutomationInteractor> threadProvider;
    private final Provider<GetEnabledAutomationsInteractor> messageProvider;
    private final Provider<ActionMessageQuery> storeProvider;
    private final Provider<ActionMessageQueueUpdater> syncProvider;
    
    @Override
    public MessageQueueManager get() {
        return this.newInstance();
    }
    
    /**
     * Arguments follow MessageQueueManager's constructor order; each provider's get() runs once
     * per call, so a fresh set of dependencies is drawn unless a provider itself returns a shared
     * instance.
     */
    public final MessageQueueManager newInstance() {
        return new MessageQueueManager(labelsProvider.get(), settingsProvider.get(), accountProvider.get(),
                tokenProvider.get(), threadProvider.get(), messageProvider.get(), storeProvider.get(), syncProvider.get());
    }
    
    /**
     * Stores the providers only; reordering these parameters must be matched in create() and in
     * newInstance().
     */
    public SyncerFactory(Provider<MessageQueueQuery> labelsProvider,
                         Provider<SaveAutomations> settingsProvider,
                         Provider<MessageQueueUpdater> accountProvider,
                         Provider<GetMessageDetailInteractor> tokenProvider,
                         Provider<GetAutomationInteractor> threadProvider,
                         Provider<GetEnabledAutomationsInteractor> messageProvider,
                         Provider<ActionMessageQuery> storeProvider,
                         Provider<ActionMessageQueueUpdater> syncProvider) {
        super();
        this.labelsProvider = labelsProvider;
        this.settingsProvider = settingsProvider;
        this.accountProvider = accountProvider;
        this.tokenProvider = tokenProvider;
        this.threadProvider = threadProvider;
        this.messageProvider = messageProvider;
        this.storeProvider = storeProvider;
        this.syncProvider = syncProvider;
    }
    
    /**
     * Static entry point that wraps the eight providers without resolving any; the argument order
     * is the same as the constructor's.
     */
    public static Factory<MessageQueueManager> create(Provider<MessageQueueQuery> labelsProvider,
                                                      Provider<SaveAutomations> settingsProvider,
                                                      Provider<MessageQueueUpdater> accountProvider,
                                                      Provider<GetMessageDetailInteractor> tokenProvider,
                                                      Provider<GetAutomationInteractor> threadProvider,
                                                      Provider<GetEnabledAutomationsInteractor> messageProvider,
                                                      Provider<ActionMessageQuery> storeProvider,
                                                      Provider<ActionMessageQueueUpdater> syncProvider) {
        return (Factory<MessageQueueManager>) (new SyncerFactory(labelsProvider, settingsProvider, accountProvider,
                tokenProvider, threadProvider, messageProvider, storeProvider, syncProvider));
    }
}
