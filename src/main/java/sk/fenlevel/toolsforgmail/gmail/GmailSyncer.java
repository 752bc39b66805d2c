/*
 * Pulls Gmail history and mirrors it into local queues and label records, then runs queue
 * processing. Updates run on the io scheduler when requestUpdate emits into a subject debounced by
 * five seconds. When the label watcher is not yet loaded, label changes schedule an immediate
 * UpdateJob instead, and construction also schedules the periodic job. Each update walks the
 * history records in order, queuing new non-chat messages and then applying label additions and
 * removals, before processing the message queue and then the action queue. Any exception ends the
 * update with a log entry and a false result.
 */
package sk.fenlevel.toolsforgmail.gmail;

import com.google.api.services.gmail.model.History;
import com.google.api.services.gmail.model.HistoryLabelAdded;
import com.google.api.services.gmail.model.HistoryLabelRemoved;
import com.google.api.services.gmail.model.HistoryMessageAdded;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.dbtasks.SaveAndNotify;
import sk.fenlevel.toolsforgmail.dbtasks.SaveMessageDetails;
import sk.fenlevel.toolsforgmail.dbtasks.SaveRecord;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;
import sk.fenlevel.toolsforgmail.options.AddLabelOptions;
import sk.fenlevel.toolsforgmail.options.RemoveLabelOptions;
import sk.fenlevel.toolsforgmail.queue.MessageQueueManager;
import sk.fenlevel.toolsforgmail.rules.job.UpdateJob;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import timber.log.Timber;

public final class GmailSyncer {

    private final GetUserLabelsInteractor getLabelsInteractor;
    private final AddLabelInteractor addLabelInteractor;
    private final RemoveLabelInteractor removeLabelInteractor;
    private final GmailLabelWatcher gmailContract;
    private final MessageQueueManager automationProcessorService;
    private final SaveRecord addMessageToQueueInteractor;
    private final SaveMessageDetails addMessageToCreateAutomationQueueInteractor;
    private final SaveAndNotify removeMessageFromAutomationQueueInteractor;
    private final GmailServiceImpl gmailService;
    /**
     * Each requestUpdate pushes a value here, and the five-second debounce collapses bursts. For
     * example, requests at 0 s, 2 s and 4 s lead to one update about 9 s after the first.
     */
    private final PublishSubject<Unit> trigger;

    public GmailSyncer(GmailServiceImpl gmailServiceImpl, SaveRecord addMessageToQueueInteractor, MessageQueueManager automationProcessorService, GetUserLabelsInteractor getLabelsInteractor, SaveMessageDetails addMessageToCreateAutomationQueueInteractor, SaveAndNotify removeMessageFromAutomationQueueInteractor, AddLabelInteractor addLabelInteractor, RemoveLabelInteractor removeLabelInteractor, GmailLabelWatcher gmailContract) {
        this.gmailService = gmailServiceImpl;
        this.addMessageToQueueInteractor = addMessageToQueueInteractor;
        this.automationProcessorService = automationProcessorService;
        this.getLabelsInteractor = getLabelsInteractor;
        this.addMessageToCreateAutomationQueueInteractor = addMessageToCreateAutomationQueueInteractor;
        this.removeMessageFromAutomationQueueInteractor = removeMessageFromAutomationQueueInteractor;
        this.addLabelInteractor = addLabelInteractor;
        this.removeLabelInteractor = removeLabelInteractor;
        this.gmailContract = gmailContract;

        trigger = PublishSubject.create();

        // The label observer is wired only when the watcher is not observing yet. Otherwise changes
        // arrive through requestUpdate and the scheduled job.
        if (!gmailContract.isLabelsLoaded()) {
            Timber.d("Label observer started");

            // Label emissions that arrive within one second of each other collapse into one, which
            // GmailSyncerObserver turns into an immediate UpdateJob.
            gmailContract.observeLabels()
                    .debounce(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(GmailSyncerObserver.INSTANCE);
        }

        trigger
                .debounce(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public final void accept(Unit unit) {
                        // Runs on an io thread, so the network calls inside performUpdate stay off
                        // the caller's thread.
                        GmailSyncer.update(GmailSyncer.this);
                    }
                });

        // Runs on every construction, so each new GmailSyncer schedules the periodic update again.
        UpdateJob.scheduler.scheduleUpdatePeriodic();
    }

    private void queueNewMessages(List<HistoryMessageAdded> messages) {
        if (messages != null) {
            for (HistoryMessageAdded msg: messages) {
                // Skip google chat
                if (!msg.getMessage().getLabelIds().contains("CHAT")) {
                    addMessageToQueueInteractor.execute(msg.getMessage().getId());
                }
            }
        }
    }

    // Accessor used by the update trigger subscription
    public static final boolean update(GmailSyncer gmailSyncer) {
        return gmailSyncer.performUpdate();
    }

    private void removeLabels(List<HistoryLabelRemoved> gmailLabels) {
        if (gmailLabels != null) {
            LabelEntity createAutomationLabel = null;

            // Picks the first user label whose name equals the create-automation path. If none
            // matches, the variable stays null and the queue step below is skipped.
            for (LabelEntity label: getLabelsInteractor.getUserLabels()) {
                if (label.getName().equals(RuleConstants.GmailLabels.INSTANCE.getCreateAutomationPath())) {
                    createAutomationLabel = label;
                    break;
                }
            }

            for (HistoryLabelRemoved change: gmailLabels) {
                for (String label: change.getLabelIds()) {
                    // Every removed label id is forwarded with false as the last option, one call
                    // per label per message.
                    removeLabelInteractor.execute(new RemoveLabelOptions(label, change.getMessage().getId(), false));
                }

                // Only messages that lost the create-automation label are handed to the removal
                // interactor.
                if (createAutomationLabel != null && change.getLabelIds().contains(createAutomationLabel.getId())) {
                    removeMessageFromAutomationQueueInteractor.execute(change.getMessage().getId());
                }
            }
        }
    }

    private boolean performUpdate() {
        boolean success;

        try {

            Timber.d("Update started");

            // getHistory has already stored the new history id when it returns. If a record below
            // throws, the next update therefore starts after these records rather than fetching
            // them again.
            for (History gmailHistory: gmailService.getHistory()) {
                Timber.d("Acquired history");

                queueNewMessages(gmailHistory.getMessagesAdded());

                addLabels(gmailHistory.getLabelsAdded());

                removeLabels(gmailHistory.getLabelsRemoved());
            }

            Timber.d("Acquired completed");

            // Runs only after all fetched history has been applied, with the message queue
            // processed before the action queue.
            automationProcessorService.processMessageQueue();
            automationProcessorService.processActionQueue();

            Timber.d("Acquire processed");

            success = true;

        } catch (Exception error) {
            Timber.e(error, "Update failed");

            success = false;
        }

        return success;
    }

    private void addLabels(List<HistoryLabelAdded> gmailLabels) {
        if (gmailLabels != null) {
            LabelEntity createAutomationLabel = null;

            for (LabelEntity label: getLabelsInteractor.getUserLabels()) {
                if (label.getName().equals(RuleConstants.GmailLabels.INSTANCE.getCreateAutomationPath())) {
                    createAutomationLabel = label;
                    break;
                }
            }

            for (HistoryLabelAdded change: gmailLabels) {
                for (String label: change.getLabelIds()) {
                    // Every added label id is forwarded with false as the last option, one call
                    // per label per message.
                    addLabelInteractor.execute(new AddLabelOptions(label, change.getMessage().getId(), false));
                }

                if (createAutomationLabel != null && change.getLabelIds().contains(createAutomationLabel.getId())) {
                    // Messages that gained the label at the create-automation path are passed to
                    // the SaveMessageDetails interactor.
                    addMessageToCreateAutomationQueueInteractor.execute(change.getMessage().getId());
                }
            }
        }
    }

    public final void requestUpdate() {
        // Calls made within five seconds of each other lead to a single update.
        trigger.onNext(Unit.INSTANCE);
    }
}
