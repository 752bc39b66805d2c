/*
 * Defines a ToggleAutomation step given only an add-label interactor. It reports the spam label as
 * its action name, together with a mark-as-spam name string and icon. The overrides return values
 * fixed by the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.app.automation.actions.ToggleAutomation;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;

public final class MarkAsSpamAction extends ToggleAutomation {

    private final String label;
    private final int nameRes;
    private final int iconRes;

    public MarkAsSpamAction(AddLabelInteractor addLabelInteractor, Gson gson) {
        // mask 8: the remove-label interactor takes its default value
        super(ActionCatalog.ActionType.MarkAsSpam, gson, addLabelInteractor, null, 8, null);
        // The spam label is taken from the shared Gmail label constants once, at construction.
        this.label = RuleConstants.GmailLabels.INSTANCE.getSpamLabel();
        this.nameRes = R.string.action_mark_as_spam;
        this.iconRes = R.drawable.ic_backspace;
    }

    @Override
    public String getActionName() {
        return label;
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
