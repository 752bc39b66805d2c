/*
 * A label condition that holds when the message does not carry the label id stored in the model.
 * It keeps the label handling of its LabelAutomation base and adds only the inverted match and its
 * icon.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class NoLabelCondition extends LabelAutomation {
    private final int iconRes;

    public NoLabelCondition(Gson gson, GetUserLabelsInteractor getUserLabelsInteractor, FindLabelInteractor createLabelInteractor) {
        super(RuleDefinitions.RuleType.HasNotLabel, gson, getUserLabelsInteractor, createLabelInteractor);
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(getUserLabelsInteractor, "getUserLabelsInteractor");
        Intrinsics.checkParameterIsNotNull(createLabelInteractor, "createLabelInteractor");
        // Icon resource returned by getIndex, fixed when the object is built.
        this.iconRes = R.drawable.ic_delete;
    }

    @Override
    public boolean matches(MessageBundle messageDetail) {
        Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");
        // A negated membership test: for example, message label ids 3 and 5 checked against stored
        // id 4 give true.
        return !messageDetail.getMessage().getLabels().contains(getModel().getLabelId());
    }

    @Override
    public int getIndex() {
        return this.iconRes;
    }
}
