/*
 * Matches messages by whether they start a thread, counting a message as the start when its id
 * equals its threadId. Model.state true selects thread starters and false selects replies. The
 * editor shows a single checkbox whose checked state is the inverse of state. loadMessages reports
 * the value for a given message, and applyData stores it back.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules

import android.support.v7.app.AppCompatActivity
import android.text.Spanned
import android.widget.LinearLayout
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel
import sk.fenlevel.toolsforgmail.app.automation.view.CheckBoxView
import sk.fenlevel.toolsforgmail.extensions.StringKt.spannableFrom
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.model.CreatorModel
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class NewThreadRule(gson: Gson,
                    private val stringProvider: ResourceHelper) : RuleAutomationModel<NewThreadRule.Model>(RuleDefinitions.RuleType.NewThread, gson) {

    /**
     * Defaults to true, so a new rule matches thread starters and its checkbox starts unchecked.
     */
    data class Model(val state: Boolean = true)

    //<editor-fold desc="Data">
    override val dataClass = Model::class.java
    //</editor-fold>

    override val index: Int
        get() = R.drawable.ic_merge_type

    /**
     * Reads text from the constructor's ResourceHelper, so getDescription ignores its own
     * parameter.
     */
    private fun getLabelOf(state: Boolean): String {
        return if (state) stringProvider.getString(R.string.rule_is_new_thread)
        else stringProvider.getString(R.string.rule_is_new_thread_not)
    }

    //<editor-fold desc="Display">
    override fun getDescription(stringProvider: ResourceHelper): Spanned {
        return spannableFrom {
            getLabelOf(model.state)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Logic">
    override fun applyData(data: CreatorModel) {
        // Expects the Boolean that loadMessages puts in data; any other type throws
        // ClassCastException.
        model = model.copy(state = data.data as Boolean)
    }

    override fun matches(messageDetail: MessageBundle): Boolean {
        return if (model.state) messageDetail.message.threadId == messageDetail.message.id
        else messageDetail.message.threadId != messageDetail.message.id
    }

    override fun loadMessages(messageDetail: MessageBundle): List<CreatorModel> {
        // A message with id equal to threadId gives true and the "new thread" label; a reply gives
        // false.
        val value = messageDetail.message.id == messageDetail.message.threadId
        return listOf(CreatorModel(getLabelOf(value), value, null))
    }

    /**
     * Any state is a valid choice, so validation never fails.
     */
    override fun isValid() = satisfied

    val satisfied: Boolean
        get() = true
    //</editor-fold>

    //<editor-fold desc="View">
    override fun buildView(layout: LinearLayout, context: AppCompatActivity, automationId: String, parentType: String) {
        // The box means "not a new thread": it is checked when state is false, and checking it
        // stores false.
        val checker = CheckBoxView(context).configure(!model.state, stringProvider.getString(R.string.rule_is_new_thread_not)) { notNew ->
            model = model.copy(state = !notNew)
        }
        layout.addView(checker)
    }

    //</editor-fold>

}
