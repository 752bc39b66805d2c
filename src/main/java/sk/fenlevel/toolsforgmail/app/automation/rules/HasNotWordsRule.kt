/*
 * Implements an automation rule that accepts a message only when none of a comma-separated list of
 * words occurs in its cleaned text, ignoring case. The words live in an immutable Model that each
 * edit of the bound text field replaces, and validation reads that same model to flag the field
 * registered under slot 1.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules

import android.support.v7.app.AppCompatActivity
import android.text.Spanned
import android.widget.LinearLayout
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel
import sk.fenlevel.toolsforgmail.app.automation.view.CaptionTextView
import sk.fenlevel.toolsforgmail.app.automation.view.TextFieldView
import sk.fenlevel.toolsforgmail.extensions.StringKt.spannableFrom
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class HasNotWordsRule(gson: Gson) : RuleAutomationModel<HasNotWordsRule.Model>(
    ruleType = RuleDefinitions.RuleType.HasNotWords,
    gson = gson
) {
    override val index: Int = R.drawable.ic_clear

    override fun getDescription(stringProvider: ResourceHelper): Spanned = spannableFrom { model.words }

    override val dataClass: Class<Model> = Model::class.java

    override fun buildView(
        layout: LinearLayout,
        context: AppCompatActivity,
        automationId: String,
        parentType: String
    ) {
        // Each edit swaps in a new Model via withWords, so later calls to matches and isValid see
        // the latest text.
        val wordsView = TextFieldView(context).bindText(model.words, R.string.email_words) { model = model.withWords(it) }
        val captionView = CaptionTextView(context, R.string.rule_has_not_words_hint)

        // Slot 1 is the same index isValid passes to updateView, so the empty-text error lands on
        // this field.
        addValidableView(layout, 1, wordsView)
        layout.addView(captionView)
    }

    /**
     * Blank entries are dropped, so "foo, ,bar" checks foo and bar, and a message containing "FOO"
     * then fails. With no usable words the any call is false and every message matches.
     */
    override fun matches(messageDetail: MessageBundle): Boolean = !model.words.split(",").map { it.trim() }.filter { it.isNotEmpty() }.any { messageDetail.cleanText.contains(it, true) }

    override fun isValid(): Boolean {
        // Marks slot 1 with the empty-text error when words is blank; the returned result repeats
        // the same test.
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
