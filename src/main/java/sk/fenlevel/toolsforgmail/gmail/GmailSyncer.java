package sk.fenlevel.toolsforgmail.gmail;

import java.util.List;
import java.util.concurrent.TimeUnit;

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

/**
 * Turns Gmail history into local queue and label updates. Constructing it has side effects: it
 * subscribes the trigger, possibly the label observer, and schedules UpdateJob.
 */
public final class GmailSyncer {

    private final GetUserLabelsInteractor getLabelsInteractor;
    private final AddLabelInteractor addLabelInteractor;
    private final RemoveLabelInteractor removeLabelInteractor;
    private final GmailContract gmailContract;
    private final MessageQueueManager automationProcessorService;
    private final SaveRecord addMessageToQueueInteractor;
    private final SaveMessageDetails addMessageToCreateAutomationQueueInteractor;
    private final SaveAndNotify removeMessageFromAutomationQueueInteractor;
    private final GmailServiceImpl gmailService;
    private final b.b.i.b_2<Unit> trigger;

    public GmailSyncer(GmailServiceImpl gmailServiceImpl, SaveRecord addMessageToQueueInteractor, MessageQueueManager automationProcessorService, GetUserLabelsInteractor getLabelsInteractor, SaveMessageDetails addMessageToCreateAutomationQueueInteractor, SaveAndNotify removeMessageFromAutomationQueueInteractor, AddLabelInteractor addLabelInteractor, RemoveLabelInteractor removeLabelInteractor, GmailContract gmailContract) {
        this.gmailService = gmailServiceImpl;
        this.addMessageToQueueInteractor = addMessageToQueueInteractor;
        this.automationProcessorService = automationProcessorService;
        this.getLabelsInteractor = getLabelsInteractor;
        this.addMessageToCreateAutomationQueueInteractor = addMessageToCreateAutomationQueueInteractor;
        this.removeMessageFromAutomationQueueInteractor = removeMessageFromAutomationQueueInteractor;
        this.addLabelInteractor = addLabelInteractor;
        this.removeLabelInteractor = removeLabelInteractor;
        this.gmailContract = gmailContract;

        trigger = b.b.i.b_2.b();

        // The label observer is wired only when the contract allows it. Otherwise changes arrive
        // through requestUpdate and the scheduled job.
        if (!gmailContract.isObserverDisabled()) {
            h.a.a_2.a("Label observer started");

            gmailContract.observeLabelChanges()
                    .a(1, TimeUnit.SECONDS)
                    .b(b.b.h.a_2.b())
                    .a(b.b.h.a_2.b())
                    .b(GmailSyncerObserver.INSTANCE);
        }

        // Every requestUpdate value passes through this chain, with its 5-second setting, before
        // update runs. Update's boolean result is discarded here.
        trigger
                .a(5, TimeUnit.SECONDS)
                .b(b.b.h.a_2.b())
                .a(b.b.h.a_2.b())
                .a(new b.b.d.e_2<Unit>() {
                    @Override
                    public final void a(Unit unit) {
                        GmailSyncer.update(GmailSyncer.this);
                    }
                });

        // Runs on every construction, so each new GmailSyncer schedules the job again.
        UpdateJob.scheduler.schedule();
    }

    /**
     * A null list is skipped, and only the id from each entry is queued.
     */
    private void queueNewMessages(List<com.google.a.b.a.a.d_2> messages) {
        if (messages != null) {
            for (com.google.a.b.a.a.d_2 msg: messages) {
                // Skip google chat
                if (!msg.a().f().contains("CHAT")) {
                    addMessageToQueueInteractor.execute(msg.a().a());
                }
            }
        }
    }

    // Accessor used by the update trigger subscription
    public static final boolean update(GmailSyncer gmailSyncer) {
        return gmailSyncer.performUpdate();
    }

    /**
     * Looks up the create-automation label by name once per call. If no label matches, labels are
     * still removed, but nothing leaves the automation queue.
     */
    private void removeLabels(List<com.google.a.b.a.a.c_2> gmailLabels) {
        if (gmailLabels != null) {
            LabelEntity createAutomationLabel = null;

            for (LabelEntity label: getLabelsInteractor.getUserLabels()) {
                if (label.getName().equals(RuleConstants.GmailLabels.INSTANCE.getCreateAutomationPath())) {
                    createAutomationLabel = label;
                    break;
                }
            }

            for (com.google.a.b.a.a.c_2 change: gmailLabels) {
                for (String label: change.a()) {
                    removeLabelInteractor.execute(new RemoveLabelOptions(label, change.b().a(), false));
                }

                // Checked after the per-label removals, so the removals are attempted before the
                // message is taken out of the create-automation queue.
                if (createAutomationLabel != null && change.a().contains(createAutomationLabel.getId())) {
                    removeMessageFromAutomationQueueInteractor.execute(change.b().a());
                }
            }
        }
    }

    /**
     * For each history entry, new messages are queued before labels are added and removed. The
     * queues are processed only after every entry is applied. Any exception stops the run, is
     * logged, and gives false. When history comes back empty, the queues are still processed.
     */
    private boolean performUpdate() {
        boolean success;

        try {

            h.a.a_2.a("Update started");

            for (com.google.a.b.a.a.a_2 gmailHistory: gmailService.getHistory()) {
                h.a.a_2.a("Acquired history");

                queueNewMessages(gmailHistory.f());

                addLabels(gmailHistory.a());

                removeLabels(gmailHistory.b());
            }

            h.a.a_2.a("Acquired completed");

            automationProcessorService.processMessageQueue();
            automationProcessorService.processActionQueue();

            h.a.a_2.a("Acquire processed");

            success = true;

        } catch (Exception error) {
            h.a.a_2.a(error, "Update failed");

            success = false;
        }

        return success;
    }

    /**
     * Mirrors removeLabels: a change carrying the create-automation label id adds the message to
     * that queue.
     */
    private void addLabels(List<com.google.a.b.a.a.b_2> gmailLabels) {
        if (gmailLabels != null) {
            LabelEntity createAutomationLabel = null;

            for (LabelEntity label: getLabelsInteractor.getUserLabels()) {
                if (label.getName().equals(RuleConstants.GmailLabels.INSTANCE.getCreateAutomationPath())) {
                    createAutomationLabel = label;
                    break;
                }
            }

            for (com.google.a.b.a.a.b_2 change: gmailLabels) {
                for (String label: change.a()) {
                    addLabelInteractor.execute(new AddLabelOptions(label, change.b().a(), false));
                }

                if (createAutomationLabel != null && change.a().contains(createAutomationLabel.getId())) {
                    addMessageToCreateAutomationQueueInteractor.execute(change.b().a());
                }
            }
        }
    }

    /**
     * Only pushes a value into the trigger. The update itself runs through the subscription set up
     * in the constructor.
     */
    public final void requestUpdate() {
        trigger.c_(Unit.INSTANCE);
    }
}
