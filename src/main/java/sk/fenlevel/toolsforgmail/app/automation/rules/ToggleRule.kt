/*
 * Serves as the base for rules that match on whether a message carries one Gmail label. Subclasses
 * supply the label name and the two texts. Model.state true requires the label and false requires
 * its absence. The checkbox is bound inversely to state, as in the new-thread rule.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules

import android.support.v7.app.AppCompatActivity
import android.text.Spanned
import android.widget.LinearLayout
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel
import sk.fenlevel.toolsforgmail.app.automation.view.CheckBoxView
import sk.fenlevel.toolsforgmail.extensions.StringKt.spannableFrom
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.model.CreatorModel
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

abstract class ToggleRule(type: RuleDefinitions.RuleType,
                          gson: Gson,
                          private val stringProvider: ResourceHelper) : RuleAutomationModel<ToggleRule.Model>(type, gson) {

    data class Model(val state: Boolean = true)

    //<editor-fold desc="Data">
    override val dataClass = Model::class.java
    //</editor-fold>

    abstract val labelName: String
    /**
     * String resource describing messages that have the label, used when state is true.
     */
    abstract val trueTextRes: Int
    /**
     * Describes messages without the label, and is also the checkbox caption.
     */
    abstract val falseTextRes: Int

    private fun getLabelOf(state: Boolean): String {
        return if (state) stringProvider.getString(trueTextRes)
        else stringProvider.getString(falseTextRes)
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
        // Needs the Boolean that loadMessages stores in data.
        model = model.copy(state = data.data as Boolean)
    }

    /**
     * An exact, case-sensitive match of labelName against the message's label list.
     */
    override fun matches(messageDetail: MessageBundle): Boolean {
        if (model.state) return messageDetail.message.labels.contains(labelName)
        else return !messageDetail.message.labels.contains(labelName)
    }

    override fun loadMessages(messageDetail: MessageBundle): List<CreatorModel> {
        // Yields a single choice that reflects the current message, for example false with the
        // falseTextRes text when the label is missing.
        val value = messageDetail.message.labels.contains(labelName)
        return listOf(CreatorModel(getLabelOf(value), value, null))
    }

    /**
     * Always true, because either state is a complete rule.
     */
    override fun isValid() = satisfied

    val satisfied: Boolean
        get() = true
    //</editor-fold>

    //<editor-fold desc="View">
    override fun buildView(layout: LinearLayout, context: AppCompatActivity, automationId: String, parentType: String) {
        // Checking the box sets state to false, so the rule then matches messages without the
        // label.
        val checker = CheckBoxView(context).configure(!model.state, stringProvider.getString(falseTextRes)) { inbox ->
            model = model.copy(state = !inbox)
        }
        layout.addView(checker)
    }
    //</editor-fold>

}
