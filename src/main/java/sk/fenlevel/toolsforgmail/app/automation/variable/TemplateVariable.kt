/*
 * Base for automation variables that are embedded in text as placeholders of the form
 * %%type|payload%%, where the payload is the Base64 of the model's JSON. loadFromJson keeps the
 * raw payload and hands the decoded JSON to the parent model. toJson builds the placeholder, and
 * replaceVariable swaps that placeholder for a given replacement.
 */
package sk.fenlevel.toolsforgmail.app.automation.variable

import android.util.Base64
import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.AutomationModel
import sk.fenlevel.toolsforgmail.app.automation.base.BaseVariableModel
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

abstract class TemplateVariable<T : Any>(val variableType: VariableDefinitions.Variable, gson: Gson) : AutomationModel<T, BaseVariableModel>(variableType.key, variableType.group.id, gson) {

    var start: Int = 0
        private set

    var end: Int = 0
        private set

    /**
     * Raw Base64 payload as loaded, and replacement matches only this exact encoding.
     */
    private var value: String? = null

    fun replaceVariable(text: String, replacement: String): String {
        var resul = text
        // Until a payload has been loaded, the text comes back unchanged.
        if (value != null) {
            resul = resul.replace("%%$type|$value%%", replacement)
        }
        return resul
    }

    abstract fun resolve(subject: String, message: MessageBundle): String

    fun setRange(start: Int, end: Int) {
        this.start = start
        this.end = end
    }

    override fun loadFromJson(value: String?) {
        this.value = value
        if (value != null) {
            // NO_WRAP matches the encoding used in toJson, so the payload carries no line breaks
            // inside the placeholder.
            val decodedBytes = Base64.decode(value, Base64.NO_WRAP)
            super.loadFromJson(String(decodedBytes))
        } else {
            super.loadFromJson(null)
        }
    }

    override fun getBaseDataClass(): Class<BaseVariableModel> {
        return BaseVariableModel::class.java
    }

    // Placeholder form: %%type|base64(json)%%
    override fun toJson(): String {
        return "%%$type|${Base64.encodeToString(super.toJson().toByteArray(), Base64.NO_WRAP)}%%"
    }
}
