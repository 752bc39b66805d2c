/*
 * Runs first-time setup for one account as a fixed sequence. It fetches and stores the profile,
 * makes sure the two labels named by RuleConstants.GmailLabels exist, marks the account row
 * initialized, and starts a message load whose results are dropped. Each step runs in order on the
 * calling thread, so an exception stops the rest and the account is not marked initialized. The
 * account name is fixed at construction and used only for that marking.
 */
package sk.fenlevel.toolsforgmail.account;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetVisibleLabelsInteractor;
import sk.fenlevel.toolsforgmail.interactor2.MessageLoader;
import sk.fenlevel.toolsforgmail.options.GetMessagesOptions;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public final class SetupAccountInteractor extends NoParamSingleUseCase {
    private final FetchProfileInteractor getProfileInteractor;
    private final GetVisibleLabelsInteractor getAllLabelsInteractor;
    private final FindLabelInteractor createLabelInteractor;
    private final SetAccountInitializedInteractor setAccountInitializedInteractor;
    private final MessageLoader refreshMessagesInteractor;
	private final String accountName;

    public SetupAccountInteractor(FetchProfileInteractor getProfileInteractor,
                                  GetVisibleLabelsInteractor getAllLabelsInteractor,
                                  FindLabelInteractor createLabelInteractor,
                                  SetAccountInitializedInteractor setAccountInitializedInteractor,
                                  MessageLoader refreshMessagesInteractor, String accountName) {

        Intrinsics.checkParameterIsNotNull(getProfileInteractor, "getProfileInteractor");
        Intrinsics.checkParameterIsNotNull(getAllLabelsInteractor, "getAllLabelsInteractor");
        Intrinsics.checkParameterIsNotNull(createLabelInteractor, "createLabelInteractor");
        Intrinsics.checkParameterIsNotNull(setAccountInitializedInteractor, "setAccountInitializedInteractor");
        Intrinsics.checkParameterIsNotNull(refreshMessagesInteractor, "refreshMessagesInteractor");
		Intrinsics.checkParameterIsNotNull(accountName, "accountName");

        this.getProfileInteractor = getProfileInteractor;
        this.getAllLabelsInteractor = getAllLabelsInteractor;
        this.createLabelInteractor = createLabelInteractor;
        this.setAccountInitializedInteractor = setAccountInitializedInteractor;
        this.refreshMessagesInteractor = refreshMessagesInteractor;
		this.accountName = accountName;
    }

    public Boolean setupAccount() {
        // The returned profile is not needed here; the call matters because fetchProfile also
        // saves it to ProfileStore.
        this.getProfileInteractor.fetchProfile();

        LabelEntity label;

        // One snapshot of the visible labels serves both searches below, and labels created in
        // this method are not added to it.
        List<LabelEntity> labels = this.getAllLabelsInteractor.getVisibleLabels();
        Iterator<LabelEntity> iterator = labels.iterator();

        // Create the automation labels when they are missing
        while (true) {
            // Linear search: label ends as the first entry whose name equals the automation label,
            // or null when none matches, including when the list is empty.
            if (!iterator.hasNext()) {
                label = null;
                break;
            }
            label = iterator.next();
            if (Intrinsics.areEqual(label.getName(), RuleConstants.GmailLabels.INSTANCE.getAutomationLabel())) {
                break;
            }
        }

        if (label == null) {
            // The label is created only when the search found nothing, so a repeat run with the
            // label already visible does not create it again.
            this.createLabelInteractor.execute(RuleConstants.GmailLabels.INSTANCE.getAutomationLabel());
        }

        iterator = labels.iterator();

        LabelEntity path;
        while (true) {
            if (!iterator.hasNext()) {
                path = null;
                break;
            }
            path = iterator.next();
            // Same search for the automation path label, stopping at the first match, so
            // duplicates in the list make no difference.
            if (Intrinsics.areEqual(path.getName(), RuleConstants.GmailLabels.INSTANCE.getCreateAutomationPath())) {
                break;
            }

        }

        if (path == null) {
            this.createLabelInteractor.execute(RuleConstants.GmailLabels.INSTANCE.getCreateAutomationPath());
        }

        // The row is marked initialized only after both label checks, and this call also triggers
        // a navigator update for the account.
        this.setAccountInitializedInteractor.execute(this.accountName);
        // Starts a message load with GetMessagesOptions(20L, 1); EmptyListCallback discards the
        // loaded list.
        this.refreshMessagesInteractor.execute(new GetMessagesOptions(20L, 1), EmptyListCallback.INSTANCE);

        // Every path that reaches here returns true, so failures surface as exceptions rather than
        // as false.
        return true;
    }

    @Override
    public Object execute() {
        // Returns the Boolean as Object for the use-case base class.
        return this.setupAccount();
    }
}
