/*
 * Dagger factory that builds a new GmailSyncer on each get(), pulling all nine dependencies from
 * their providers at that moment. GmailSyncer's constructor subscribes to its trigger, may
 * subscribe to label changes and schedules the periodic job, so every get() call repeats those
 * side effects. The static create method only wraps the providers, and nothing is resolved until
 * get().
 */
package sk.fenlevel.toolsforgmail.gmail;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotify;
import sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetails;
import sk.fenlevel.toolsforgmail.dbtasks.SaveRecord;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;
import sk.fenlevel.toolsforgmail.queue.MessageQueueManager;

public final class GmailSyncerFactory implements Factory<GmailSyncer> {
    /**
     * Supplies the GmailServiceImpl whose getHistory feeds each update.
     */
    private final Provider<GmailServiceImpl> gmailServiceProvider;

    private final Provider<SaveRecord> addMessageToQueueInteractorProvider;

    private final Provider<MessageQueueManager> automationProcessorServiceProvider;

    /**
     * Supplies the user labels that are searched for the create-automation label on every history
     * pass.
     */
    private final Provider<GetUserLabelsInteractor> getLabelsInteractorProvider;

    private final Provider<SaveMessageDetails> addMessageToCreateAutomationQueueInteractorProvider;

    private final Provider<SaveAndNotify> removeMessageFromAutomationQueueInteractorProvider;

    private final Provider<AddLabelInteractor> addLabelInteractorProvider;

    private final Provider<RemoveLabelInteractor> removeLabelInteractorProvider;

    /**
     * Supplies the watcher whose isLabelsLoaded result decides, at construction, whether the label
     * observer gets wired.
     */
    private final Provider<GmailLabelWatcher> gmailContractProvider;

    /**
     * Only stores the providers, and none of them is called here.
     */
    public GmailSyncerFactory(Provider<GmailServiceImpl> gmailServiceProvider, Provider<SaveRecord> addMessageToQueueInteractorProvider, Provider<MessageQueueManager> automationProcessorServiceProvider, Provider<GetUserLabelsInteractor> getLabelsInteractorProvider, Provider<SaveMessageDetails> addMessageToCreateAutomationQueueInteractorProvider, Provider<SaveAndNotify> removeMessageFromAutomationQueueInteractorProvider, Provider<AddLabelInteractor> addLabelInteractorProvider, Provider<RemoveLabelInteractor> removeLabelInteractorProvider, Provider<GmailLabelWatcher> gmailContractProvider) {
        this.gmailServiceProvider = gmailServiceProvider;
        this.addMessageToQueueInteractorProvider = addMessageToQueueInteractorProvider;
        this.automationProcessorServiceProvider = automationProcessorServiceProvider;
        this.getLabelsInteractorProvider = getLabelsInteractorProvider;
        this.addMessageToCreateAutomationQueueInteractorProvider = addMessageToCreateAutomationQueueInteractorProvider;
        this.removeMessageFromAutomationQueueInteractorProvider = removeMessageFromAutomationQueueInteractorProvider;
        this.addLabelInteractorProvider = addLabelInteractorProvider;
        this.removeLabelInteractorProvider = removeLabelInteractorProvider;
        this.gmailContractProvider = gmailContractProvider;
    }

    public static Factory<GmailSyncer> create(Provider<GmailServiceImpl> gmailServiceProvider, Provider<SaveRecord> addMessageToQueueInteractorProvider, Provider<MessageQueueManager> automationProcessorServiceProvider, Provider<GetUserLabelsInteractor> getLabelsInteractorProvider, Provider<SaveMessageDetails> addMessageToCreateAutomationQueueInteractorProvider, Provider<SaveAndNotify> removeMessageFromAutomationQueueInteractorProvider, Provider<AddLabelInteractor> addLabelInteractorProvider, Provider<RemoveLabelInteractor> removeLabelInteractorProvider, Provider<GmailLabelWatcher> gmailContractProvider) {
        return new GmailSyncerFactory(gmailServiceProvider, addMessageToQueueInteractorProvider, automationProcessorServiceProvider, getLabelsInteractorProvider, addMessageToCreateAutomationQueueInteractorProvider, removeMessageFromAutomationQueueInteractorProvider, addLabelInteractorProvider, removeLabelInteractorProvider, gmailContractProvider);
    }

    @Override
    public GmailSyncer get() {
        // The arguments follow GmailSyncer's parameter order, and each provider is called once per
        // get(). Whether two syncers share a dependency depends on what that provider returns.
        return new GmailSyncer(gmailServiceProvider.get(), addMessageToQueueInteractorProvider.get(), automationProcessorServiceProvider.get(), getLabelsInteractorProvider.get(), addMessageToCreateAutomationQueueInteractorProvider.get(), removeMessageFromAutomationQueueInteractorProvider.get(), addLabelInteractorProvider.get(), removeLabelInteractorProvider.get(), gmailContractProvider.get());
    }
}
