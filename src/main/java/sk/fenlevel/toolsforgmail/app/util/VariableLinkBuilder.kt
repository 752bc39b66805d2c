/*
 * Finds template variables in text and either marks them with label spans, plus click spans that
 * open a variable editor, or replaces them with values from a message. findVariables runs the
 * shared variable pattern and has the factory build one variable for each match. buildSpannedText
 * and substituteVariables both work from that list, while applyVariableSpan builds a single
 * variable from a range the caller already knows. Every editor opened from a click receives the
 * account name.
 */
package sk.fenlevel.toolsforgmail.app.util

import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import sk.fenlevel.toolsforgmail.App
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions.ViewStyle
import sk.fenlevel.toolsforgmail.actions.RuleConstants
import sk.fenlevel.toolsforgmail.app.automation.base.BaseVariableActivity
import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory
import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable
import sk.fenlevel.toolsforgmail.app.automation.view.spans.VariableLabelSpan
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class VariableLinkBuilder(
    private val appContext: App,
    private val variableFactory: MatchedModelFactory,
    private val stringProvider: ResourceHelper,
    private val accountName: String
) {

    /**
     * Click spans are added only when an automation id is given; without one, the text gets labels
     * only.
     */
    fun buildSpannedText(text: String, type: ViewStyle, automationId: String? = null, requestCode: Int = 0): Spanned {
        val string = SpannableString(text)
        for (variable in findVariables(text)) {
            string.setSpan(VariableLabelSpan(appContext, type, stringProvider, variable), variable.start, variable.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (variable.variableType.isClickable() && automationId != null) {
                string.setSpan(createClickSpan(variable, automationId, requestCode), variable.start, variable.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return string
    }

    fun substituteVariables(text: String, message: MessageBundle): String {
        var build = text
        for (variable in findVariables(text)) {
            // Variables are resolved in match order, each one working on the text returned by the
            // previous resolve.
            build = variable.resolve(build, message)
        }

        return build
    }

    fun applyVariableSpan(spannable: Spannable, start: Int, end: Int, type: ViewStyle, automationId: String, requestCode: Int) {
        // Two characters are dropped from each end of the range, so for a range of 10 to 20 the
        // factory gets the text at 12 to 18.
        val s = spannable.subSequence(start + 2, end - 2).toString()
        val variable = variableFactory.create<TemplateVariable<*>>(s)
        // The range is stored on the variable so that the click span below can use variable.start
        // and variable.end.
        variable.setRange(start, end)
        spannable.setSpan(VariableLabelSpan(appContext, type, stringProvider, variable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (variable.variableType.isClickable()) {
            spannable.setSpan(createClickSpan(variable, automationId, requestCode), variable.start, variable.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun createClickSpan(variable: TemplateVariable<*>, automationId: String, requestCode: Int): ClickableSpan {
        return object : ClickableSpan() {
            /**
             * Each click span keeps its own timestamp, so the 1500 ms gap applies to each variable
             * separately, not across variables.
             */
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                // opens the editor only when the previous click was at least 1500 ms ago
                if (System.currentTimeMillis() - lastClickTime >= 1500) {
                    // The view's context must be an AppCompatActivity; any other context makes
                    // this cast throw.
                    val activity = view.context as AppCompatActivity
                    activity.startActivityForResult(BaseVariableActivity.newIntent(view.context, accountName, automationId, variable.toJson()), requestCode)
                }

                // Recorded on every click, so a first click opens the editor: clicks at 0 and
                // 1200 ms open it once, clicks at 0 and 2000 ms open it twice.
                lastClickTime = System.currentTimeMillis()
            }
        }
    }

    private fun findVariables(s: String): List<TemplateVariable<*>> {
        val list = mutableListOf<TemplateVariable<*>>()
        val systemMatcher = RuleConstants.Patterns.INSTANCE.variablePattern.matcher(s)
        // Each match found by the pattern becomes one variable, in order of position, and text
        // with no matches gives an empty list.
        while (systemMatcher.find()) {
            val variable = variableFactory.createFromMatch<TemplateVariable<*>>(s, systemMatcher)
            list += variable
        }

        return list
    }

}
