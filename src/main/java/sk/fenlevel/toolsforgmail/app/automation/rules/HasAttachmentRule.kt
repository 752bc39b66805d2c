/*
 * Defines an automation rule that matches messages by whether they have parts of type
 * "attachment", with the wanted state held in a one-field Model. The checkbox and applyData both
 * replace the model through copy, and loadMessages offers the message's own attachment state as a
 * Boolean suggestion that applyData casts back.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules

import android.support.v7.app.AppCompatActivity
import android.widget.LinearLayout
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel
import sk.fenlevel.toolsforgmail.app.automation.view.CaptionTextView
import sk.fenlevel.toolsforgmail.app.automation.view.CheckBoxView
import sk.fenlevel.toolsforgmail.extensions.StringKt.spannableFrom
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.model.CreatorModel
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class HasAttachmentRule(
        gson: Gson,
        private val stringProvider: ResourceHelper
) : RuleAutomationModel<HasAttachmentRule.Model>(RuleDefinitions.RuleType.HasAttachment, gson) {

    /**
     * The description is the has or has-not attachment string chosen by the current flag.
     */
    override fun getDescription(stringProvider: ResourceHelper) = spannableFrom { getAttachmentText(model.hasAttachment) }

    override val dataClass = Model::class.java

    override fun buildView(layout: LinearLayout, context: AppCompatActivity, automationId: String, parentType: String) {
        layout.addView(CheckBoxView(context).configure(model.hasAttachment, context.getString(R.string.rule_has_attachment)) {
            model = model.copy(hasAttachment = it)
        })
        layout.addView(CaptionTextView(context, R.string.rule_has_attachment_hint))
    }

    override fun applyData(data: CreatorModel) {
        // The cast expects the Boolean stored by loadMessages; other data throws
        // ClassCastException.
        model = model.copy(hasAttachment = data.data as Boolean)
    }

    override fun matches(messageDetail: MessageBundle): Boolean {
        // With hasAttachment false the rule matches messages without attachment parts, so the flag
        // picks either case rather than merely enabling the check.
        return messageDetail.getPartsByType("attachment").any().equals(model.hasAttachment)
    }

    override fun loadMessages(messageDetail: MessageBundle): List<CreatorModel> {
        val hasAtt = messageDetail.getPartsByType("attachment").any()
        return listOf(CreatorModel(getAttachmentText(hasAtt), hasAtt, null))
    }

    /**
     * The single flag has no invalid value, so validation always passes and no field error is set.
     */
    override fun isValid() = isAlwaysValid

    override val index: Int = R.drawable.ic_attach_file

    val isAlwaysValid: Boolean get() = true

    private fun getAttachmentText(hasAtt: Boolean): String = if (hasAtt) {
        stringProvider.getString(R.string.rule_has_attachment_has)
    } else {
        stringProvider.getString(R.string.rule_has_attachment_has_not)
    }

    /**
     * The default matches messages that have attachments.
     */
    data class Model(val hasAttachment: Boolean = true)
}
