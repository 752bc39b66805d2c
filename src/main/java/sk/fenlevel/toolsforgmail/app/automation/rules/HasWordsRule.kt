/*
 * Implements an automation rule that accepts a message when any of a comma-separated list of words
 * occurs in its cleaned text, ignoring case. The words sit in an immutable Model that the bound
 * text field, applyData and onDataChanged replace, and validation checks that value for the field
 * in slot 1. loadMessages works the other way, proposing words from a message as CreatorModel
 * suggestions, which applyData turns back into the rule.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules

import android.support.v7.app.AppCompatActivity
import android.text.Spanned
import android.widget.LinearLayout
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.RuleConstants
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel
import sk.fenlevel.toolsforgmail.app.automation.view.CaptionTextView
import sk.fenlevel.toolsforgmail.app.automation.view.TextFieldView
import sk.fenlevel.toolsforgmail.model.CreatorModel
import sk.fenlevel.toolsforgmail.extensions.StringKt.spannableFrom
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class HasWordsRule(gson: Gson, private val stringProvider: ResourceHelper) : RuleAutomationModel<HasWordsRule.Model>(
    ruleType = RuleDefinitions.RuleType.HasWords,
    gson = gson
) {
    override val index: Int = R.drawable.ic_check

    override fun getDescription(stringProvider: ResourceHelper): Spanned = spannableFrom { model.words }

    override val dataClass: Class<Model> = Model::class.java

    override fun buildView(
        layout: LinearLayout,
        context: AppCompatActivity,
        automationId: String,
        parentType: String
    ) {
        val wordsView = TextFieldView(context).bindText(model.words, R.string.email_words) { model = model.withWords(it) }
        val captionView = CaptionTextView(context, R.string.rule_has_words_hint)

        addValidableView(layout, 1, wordsView)
        layout.addView(captionView)
    }

    /**
     * Merges the words of every HasWordsRule in the list into this one, so rules holding "a" and
     * "b, c" give "a, b, c". Other rule types are ignored.
     */
    override fun onDataChanged(data: List<RuleAutomationModel<*>>) {
        val newData = data.filterIsInstance<HasWordsRule>()
            .joinToString(separator = ", ") { it.model.words }
        model = model.withWords(newData)
    }

    override fun applyData(data: CreatorModel) {
        name = data.group
        // The cast throws if the suggestion's data is not a String.
        model = model.withWords(data.data as String)
    }

    /**
     * Uses the same parsing as the negative rule, so "foo, bar" matches text containing "Bar".
     * Blank words are dropped, so an empty list matches nothing.
     */
    override fun matches(messageDetail: MessageBundle): Boolean = model.words.split(",").map { it.trim() }.filter { it.isNotEmpty() }.any { messageDetail.cleanText.contains(it, true) }

    // Suggests up to five words of the message, longest first
    override fun loadMessages(messageDetail: MessageBundle): List<CreatorModel> {
        val text = messageDetail.cleanText
        val occurences = mutableMapOf<String, Int>()
        // Splits only on single spaces, so line breaks stay inside tokens. Only tokens of 5 to 10
        // characters that are not web URLs are counted.
        text.split(" ")
            .map { it.replace(RuleConstants.Patterns.INSTANCE.trimRegex, "") }
            .filter { it.length in 5..10 && !RuleConstants.Patterns.INSTANCE.webUrl.matcher(it).matches() }
            .forEach {
                var count = 0
                if (occurences.containsKey(it)) {
                    count = occurences.getValue(it)
                }
                occurences[it] = count + 1
            }
        // The comparator looks only at length, so words of equal length collapse into one key and
        // the result holds at most one word per length.
        return occurences.toSortedMap(compareByDescending { it.length }).keys.take(5)
            .map { CreatorModel("${stringProvider.getString(R.string.rule_has_words_has)} $it", it, "hasWords") }
    }

    override fun isValid(): Boolean {
        updateView(1, model.words.isNotBlank(), R.string.error_text_empty)
        return isFilled
    }

    val isFilled: Boolean
        get() = model.words.isNotBlank()

    data class Model(
        val words: String = ""
    ) {
        fun withWords(words: String) = copy(words = words)
    }
}
