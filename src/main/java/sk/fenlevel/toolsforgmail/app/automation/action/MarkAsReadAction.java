/*
 * Defines a ToggleAutomation step that receives only a remove-label interactor. It reports the
 * unread label as its action name, with a mark-as-read name string and icon. The overrides return
 * values set once in the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.app.automation.actions.ToggleAutomation;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;

public final class MarkAsReadAction extends ToggleAutomation {
    private final RemoveLabelInteractor removeLabelInteractor;

    private final String label;
    private final int nameRes;
    private final int iconRes;

    public MarkAsReadAction(Gson gson, RemoveLabelInteractor removeLabelInteractor) {
        // mask 4: the add-label interactor takes its default value
        super(ActionCatalog.ActionType.MarkAsRead, gson, null, removeLabelInteractor, 4, null);
        this.removeLabelInteractor = removeLabelInteractor;
        // The unread label is fetched from the shared label constants at construction time and
        // stays fixed for this instance.
        this.label = RuleConstants.GmailLabels.INSTANCE.getUnreadLabel();
        this.nameRes = R.string.action_mark_as_read;
        this.iconRes = R.drawable.ic_markunread;
    }

    @Override
    public String getActionName() {
        return label;
    }

    @Override
    public int getTextResId() {
        return nameRes;
    }

    /**
     * Returns the icon's drawable id, not a list position.
     */
    @Override
    public int getIndex() {
        return iconRes;
    }
}
