/*
 * An action with an empty settings class. It adds no views, always reports valid, has an empty
 * description and does nothing when run on a message.
 */
package sk.fenlevel.toolsforgmail.app.automation.base

import android.support.v7.app.AppCompatActivity
import android.text.SpannableString
import android.text.Spanned
import android.widget.LinearLayout
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.actions.ActionCatalog
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

/**
 * The holder action: no settings and nothing to do, so the action queue skips it.
 */
class EmptyAutomationViewModel(gson: Gson) : ActionDbAdapter<EmptyAutomationViewModel.Model>(ActionCatalog.ActionType.Holder, gson) {

    /**
     * Model has no fields, so its JSON under "model" is an empty object, and the newInstance
     * fallback in loadFromJson can always build it.
     */
    class Model

    override val dataClass = Model::class.java

    override fun getDescription(stringProvider: ResourceHelper): Spanned = SpannableString("")

    override fun buildView(layout: LinearLayout, context: AppCompatActivity, automationId: String, parentType: String) {
    }

    override fun save(messageDetail: MessageBundle) {
    }

    override fun isValid() = true
}
