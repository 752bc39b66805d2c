/*
 * Defines a ToggleAutomation step that receives only an add-label interactor. It names the
 * important label as its action, along with a display name string and a priority icon. Its
 * overrides just return values fixed in the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.app.automation.actions.ToggleAutomation;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;

public final class MarkAsImportantAction extends ToggleAutomation {
    private final String actionLabel;

    private final int nameRes;
    private final int iconRes;

    /**
     * Parameters come in the order interactor, then Gson, while the superclass call takes Gson
     * first.
     */
    public MarkAsImportantAction(AddLabelInteractor addLabelInteractor, Gson gson) {
        // mask 8: the remove-label interactor takes its default value
        super(ActionCatalog.ActionType.MarkAsImportant, gson, addLabelInteractor, null, 8, null);
        // The label is read once from the shared Gmail label constants when the action is built.
        this.actionLabel = RuleConstants.GmailLabels.INSTANCE.getImportantLabel();
        this.nameRes = R.string.action_mark_as_important;
        this.iconRes = R.drawable.ic_priority_high;
    }

    @Override
    public String getActionName() {
        return actionLabel;
    }

    @Override
    public int getTextResId() {
        return nameRes;
    }

    @Override
    public int getIndex() {
        return iconRes;
    }
}
