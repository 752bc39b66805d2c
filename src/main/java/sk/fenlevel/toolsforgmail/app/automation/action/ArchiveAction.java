/*
 * Defines an automation step on ToggleAutomation that is given only a remove-label interactor. It
 * reports the inbox label as its action name, along with a display name string and an archive
 * icon. Its overrides only hand back values fixed in the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.app.automation.actions.ToggleAutomation;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;

public final class ArchiveAction extends ToggleAutomation {
    private final RemoveLabelInteractor removeLabelInteractor;

    private final String label;
    private final int nameRes;
    private final int iconRes;

    public ArchiveAction(Gson gson, RemoveLabelInteractor removeLabelInteractor) {
        // mask 4: the add-label interactor takes its default value
        super(ActionCatalog.ActionType.Archive, gson, null, removeLabelInteractor, 4, null);
        this.removeLabelInteractor = removeLabelInteractor;
        // The label is read once from the shared Gmail label constants when the action is built,
        // and stays fixed for this instance.
        this.label = RuleConstants.GmailLabels.INSTANCE.getInboxLabel();
        this.nameRes = R.string.action_archie;
        this.iconRes = R.drawable.ic_archive;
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
