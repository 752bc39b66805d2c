/*
 * Matches messages that carry one chosen label, building on LabelAutomation. loadMessages offers
 * the message's user labels as CreatorModel entries whose data is the label id. applyData copies
 * that id and the entry name into the model, and matches then checks the id against the message's
 * labels.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules

import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.RuleConstants
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor
import sk.fenlevel.toolsforgmail.model.CreatorModel
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class LabelRule(gson: Gson, private val getUserLabelsInteractor: GetUserLabelsInteractor, createLabelInteractor: FindLabelInteractor) : LabelAutomation(RuleDefinitions.RuleType.HasLabel, gson, getUserLabelsInteractor, createLabelInteractor) {
    private val iconRes = R.drawable.ic_label

    override fun applyData(data: CreatorModel) {
        // The cast assumes the entry came from loadMessages, where data is a label id String. Any
        // other data type throws ClassCastException.
        model = model.copy(data.data as String,
                data.name)
    }

    override fun matches(messageDetail: MessageBundle) = model.labelId in messageDetail.message.labels

    override fun loadMessages(messageDetail: MessageBundle): List<CreatorModel> {
        // Skips the label named createAutomationPath and keys the rest by id. Message label ids
        // that are absent from this map are dropped below.
        val labels = getUserLabelsInteractor.userLabels.filter {
            it.name != RuleConstants.GmailLabels.INSTANCE.createAutomationPath
        }.associateBy { it.id }
        val list = messageDetail.message.labels.mapNotNull { labels[it] }.map { CreatorModel(it.name, it.id, null) }
        return list
    }

    override val index: Int
        get() = iconRes
}
