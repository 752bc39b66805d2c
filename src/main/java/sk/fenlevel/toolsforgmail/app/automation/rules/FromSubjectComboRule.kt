/*
 * Defines an automation rule that matches a message when its sender equals a stored email and its
 * subject meets a stored text condition. All editable state sits in an immutable Model that each
 * view callback and applyData replace through copy, so matching, labels and validation always read
 * the latest copy. loadMessages turns a message into a FromSubjectComboData suggestion, which
 * applyData later copies back into the model.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules

import android.provider.ContactsContract
import android.support.v7.app.AppCompatActivity
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.widget.LinearLayout
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.RuleConstants
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel
import sk.fenlevel.toolsforgmail.app.automation.view.CheckBoxView
import sk.fenlevel.toolsforgmail.app.automation.view.ContactFieldView
import sk.fenlevel.toolsforgmail.app.automation.view.SelectorView
import sk.fenlevel.toolsforgmail.app.automation.view.VariableEditView
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder
import sk.fenlevel.toolsforgmail.extensions.addDivider
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery
import sk.fenlevel.toolsforgmail.model.CreatorModel
import sk.fenlevel.toolsforgmail.rules.TextMatcher
import sk.fenlevel.toolsforgmail.rules.comparator.TextComparators
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class FromSubjectComboRule(
        gson: Gson,
        private val textComparator: TextMatcher,
        private val variableTextHelper: VariableLinkBuilder,
        private val getContactsInteractor: MessageContactQuery,
        private val stringProvider: ResourceHelper,
        private val accountName: String
) : RuleAutomationModel<FromSubjectComboRule.Model>(RuleDefinitions.RuleType.FromSubjectCombo, gson) {

    /**
     * The description reuses buildLabel, so it reads "email / subject query", or the empty-subject
     * string when the subject is blank.
     */
    override fun getDescription(stringProvider: ResourceHelper): Spanned = buildLabel(stringProvider)

    override val dataClass = Model::class.java

    override fun buildView(layout: LinearLayout, context: AppCompatActivity, automationId: String, parentType: String) {

        val emailField = ContactFieldView(context, ContactsContract.CommonDataKinds.Email.CONTENT_TYPE, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.TYPE_HOME, accountName, null).configure(model.email, R.string.email_email) { model = model.copy(email = it) }
        // Suggestions arrive later in the query callback, so the email field is usable before they
        // load; only each contact's address is offered.
        getContactsInteractor.execute { contacts -> emailField.setAutoComplete(contacts.map { it.address }) }
        val subjectField = VariableEditView(context, 2, accountName, automationId, parentType).bind(model.subject, R.string.email_subject, variableTextHelper) { model = model.copy(subject = it) }
        // The selector stores operator keys and shows the labels TextComparators builds for the
        // same list, so model.comparator holds a key such as the default "contains".
        val conditionField = SelectorView<String>(context).setItemsFromStrings(RuleConstants.ConditionOperators.INSTANCE.operators, TextComparators.companion.getComparatorLabels(RuleConstants.ConditionOperators.INSTANCE.operators, context), model.comparator) { model = model.copy(comparator = it) }
        val ignoreCaseField = CheckBoxView(context).configure(model.ignoreCase, "Ignore case") { model = model.copy(ignoreCase = it) }

        // Keys 1 and 2 must match the ids passed to updateView in isValid, or the error states
        // land on the wrong field.
        addValidableView(layout, 1, emailField)
        addValidableView(layout, 2, subjectField)
        layout.addDivider()
        layout.addView(conditionField)
        layout.addDivider()
        layout.addView(ignoreCaseField)
    }

    override fun applyData(data: CreatorModel) {
        val d = data.data as FromSubjectComboRule.FromSubjectComboData
        // Only email and subject come from the suggestion; comparator and ignoreCase keep their
        // current values. The cast expects the FromSubjectComboData that loadMessages produces.
        model = model.copy(email = d.sender, subject = d.subject)
    }

    override fun matches(messageDetail: MessageBundle): Boolean {
        // Both checks must pass: the subject is tested against the model subject after variable
        // substitution for this message, with the chosen comparator and case setting, while the
        // sender test always uses "equal" with case ignored. first throws NoSuchElementException
        // if no contact has type "From".
        return textComparator.matches(messageDetail.message.subject, variableTextHelper.substituteVariables(model.subject, messageDetail), model.comparator, model.ignoreCase)
                && textComparator.matches(model.email, messageDetail.contacts.first { it.type == "From" }.address, "equal", true)
    }

    fun buildLabel(stringProvider: ResourceHelper) = SpannedString(TextUtils.concat(
            model.email,
            " / ",
            if (model.subject.isBlank()) SpannableString(stringProvider.getString(R.string.message_emtpy_subject)) else variableTextHelper.buildSpannedText(textComparator.buildQuery(model.subject, model.comparator), VariableDefinitions.ViewStyle.Label)
    ))

    override fun loadMessages(messageDetail: MessageBundle): List<CreatorModel> {
        // Mirrors buildLabel but uses the message's own sender and subject, while still applying
        // the model's current comparator to the query.
        val label = SpannedString(TextUtils.concat(
                messageDetail.fromContact.address,
                " / ",
                if (messageDetail.message.subject.isBlank()) SpannableString(stringProvider.getString(R.string.message_emtpy_subject)) else variableTextHelper.buildSpannedText(textComparator.buildQuery(messageDetail.message.subject, model.comparator), VariableDefinitions.ViewStyle.Label)
        ))

        // Spans are dropped by toString, and exactly one suggestion is returned per message.
        return listOf(CreatorModel(label.toString(), FromSubjectComboRule.FromSubjectComboData(messageDetail.fromContact.address, messageDetail.message.subject), null))
    }

    override fun isValid(): Boolean {
        // Each call shows or clears the given error on the field registered under that id in
        // buildView.
        updateView(1, RuleConstants.Patterns.INSTANCE.emailAddress.matcher(model.email).matches(), R.string.error_invalid_email)
        updateView(2, !model.subject.isBlank(), R.string.error_text_empty)

        return isInputValid
    }

    val isInputValid: Boolean get() = RuleConstants.Patterns.INSTANCE.emailAddress.matcher(model.email).matches() && !model.subject.isBlank()

    /**
     * Defaults make an empty rule that fails isInputValid until an email and subject are set.
     */
    data class Model(val email: String = "", val subject: String = "", val comparator: String = "contains", val ignoreCase: Boolean = true)

    data class FromSubjectComboData(val sender: String, val subject: String)
}
