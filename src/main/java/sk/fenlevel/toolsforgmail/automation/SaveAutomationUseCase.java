/*
 * Saves a batch of rules produced for a message and returns the id of the automation they belong
 * to. The target automation is either created from a given name or taken from a given id. Each
 * rule is then stored through StoreAutomationUseCase and the message's queue entry is deleted. If
 * a local label matches the create-automation path, it is removed from the message. Finally the
 * queue view model subscribes to messages again.
 */
package sk.fenlevel.toolsforgmail.automation;

import java.util.Objects;

import sk.fenlevel.toolsforgmail.actions.RuleConstants.GmailLabels;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;
import sk.fenlevel.toolsforgmail.options.CreateAutomationFromCreatorOptions;
import sk.fenlevel.toolsforgmail.options.RemoveLabelOptions;
import sk.fenlevel.toolsforgmail.options.SaveRuleOptions;
import sk.fenlevel.toolsforgmail.automation.query.CreateAutomationInteractor;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public final class SaveAutomationUseCase extends SingleUseCase<CreateAutomationFromCreatorOptions,String> {
    private final CreateAutomationInteractor createAutomationInteractor;
    private final StoreAutomationUseCase saveRuleInteractor;
    private final UserDatabase userDatabase;
    private final RemoveLabelInteractor removeLabelInteractor;
    private final AutomationQueueViewModel creatorObserver;

    public SaveAutomationUseCase(CreateAutomationInteractor createAutomationInteractor, StoreAutomationUseCase saveRuleInteractor, UserDatabase userDatabase, RemoveLabelInteractor removeLabelInteractor, AutomationQueueViewModel creatorObserver) {
        this.createAutomationInteractor = createAutomationInteractor;
        this.saveRuleInteractor = saveRuleInteractor;
        this.userDatabase = userDatabase;
        this.removeLabelInteractor = removeLabelInteractor;
        this.creatorObserver = creatorObserver;
    }

    @Override
    public String execute(CreateAutomationFromCreatorOptions data) {
        String automationId;
        // A name takes precedence: when both a name and an id are set, a new automation is created
        // and the given id is ignored. With neither set, the call throws before anything is
        // written.
        if (data.getAutomationName() != null) {
            automationId = createAutomationInteractor.execute(data.getAutomationName());
        } else if (data.getAutomationId() != null){
            automationId = data.getAutomationId();
        } else {
            throw new IllegalArgumentException("Automation name or automation id must not be null");
        }
        // Rules are stored one at a time in list order, all under the same automation id.
        for (RuleAutomationModel rule : data.getRules()) {
            saveRuleInteractor.execute(new SaveRuleOptions(automationId, rule));
        }

        // Runs only after every rule has been stored, so the message leaves the queue once its
        // rules are saved.
        userDatabase.createAutomatioQueuenDao().deleteByMessageId(data.getMessageId());

        // first label whose name matches the create-automation path
        LabelEntity automationLabel = null;
        for (LabelEntity label : userDatabase.labelDao().getAll()) {
            if (Objects.equals(label.getName(), GmailLabels.INSTANCE.getCreateAutomationPath())) {
                automationLabel = label;
                break;
            }
        }
        // When no local label matches the path, the message keeps its labels and the remaining
        // steps still run.
        if (automationLabel != null) {
            // the third argument takes its default value, true
            removeLabelInteractor.execute(new RemoveLabelOptions(automationLabel.getId(), data.getMessageId()));
        }

        // Called last, after the queue entry and the label have both been removed.
        creatorObserver.subscribeToMessages();
        return automationId;
    }
}
