/*
 * Matches a message when its first From address ends with a configured domain, ignoring case; the
 * domain is the only field of a Model that the base class handles through Gson. The editor writes
 * each edit into model and isValid rejects a blank domain. loadMessages turns a message's From
 * addresses into domain suggestions, and applyData can copy one of them back into the model.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules

import android.support.v7.app.AppCompatActivity
import android.text.SpannableString
import android.text.Spanned
import android.widget.LinearLayout
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel
import sk.fenlevel.toolsforgmail.app.automation.view.CaptionTextView
import sk.fenlevel.toolsforgmail.app.automation.view.ContactFieldView
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.interactor2.MessageContactQuery
import sk.fenlevel.toolsforgmail.model.CreatorModel
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class FromDomainRule(gson: Gson,
                     private val getContactsInteractor: MessageContactQuery,
                     private val accountName: String) : RuleAutomationModel<FromDomainRule.Model>(RuleDefinitions.RuleType.FromDomain, gson) {

    /**
     * The empty default is rejected by isValid, because endsWith with an empty suffix is true for
     * every address.
     */
    data class Model(val domain: String = "")

    //<editor-fold desc="Data">
    override val dataClass = Model::class.java
    //</editor-fold>

    override val index: Int
        get() = R.drawable.ic_domain


    //<editor-fold desc="Display">
    override fun getDescription(stringProvider: ResourceHelper): Spanned {
        return SpannableString(model.domain)
    }
    //</editor-fold>

    //<editor-fold desc="Logic">
    override fun applyData(data: CreatorModel) {
        model = model.copy(domain = data.name)
    }

    override fun matches(messageDetail: MessageBundle): Boolean {
        // Only the first From contact is checked; first throws NoSuchElementException when the
        // message has none.
        return messageDetail.contacts.first { it.type == "From" }.address.endsWith(model.domain, ignoreCase = true)
    }

    override fun loadMessages(messageDetail: MessageBundle): List<CreatorModel> {
        return messageDetail.contacts
                .filter { it.type == "From" }
                .map { CreatorModel(domainOf(it.address), null, null) }
    }

    override fun isValid(): Boolean {
        // Key 1 is the key buildView passes to addValidableView, which ties this error to the
        // domain field.
        updateView(1, model.domain.isNotBlank(), R.string.error_text_empty)
        return satisfied
    }

    val satisfied: Boolean
        get() = model.domain.isNotBlank()
    //</editor-fold>

    //<editor-fold desc="View">
    override fun buildView(layout: LinearLayout, context: AppCompatActivity, automationId: String, parentType: String) {
        // The MIME type and data1 column select the contacts provider's email rows, and a picked
        // address is cut down to its domain.
        val domainHint = ContactFieldView(context, "vnd.android.cursor.dir/email_v2", "data1",
                1, accountName, { domainOf(it) }).configure(model.domain, R.string.email_email_domain) {
            model = model.copy(domain = it)
        }

        // Distinct keeps one suggestion per domain, even when several contacts share it.
        getContactsInteractor.execute { list ->
            domainHint.setAutoComplete(list.map { domainOf(it.address) }.distinct())
        }

        val desc = CaptionTextView(context, R.string.rule_from_domain_hint)
        addValidableView(layout, 1, domainHint)
        layout.addView(desc)
    }
    //</editor-fold>

    // Part of the address after the '@'
    private fun domainOf(address: String): String = address.substring(address.indexOf("@") + 1)
}
