package sk.fenlevel.toolsforgmail.app.automation.base

import android.support.v7.app.AppCompatActivity
import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import sk.fenlevel.toolsforgmail.app.automation.view.ValidatableView
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper

/**
 * Common base of rules, actions and template variables. M is the item's settings, stored as JSON;
 * B is its persisted identity, stored in the JSON beside it.
 */
abstract class AutomationModel<M : Any, B : Any>(val type: String, val group: String, private val gson: Gson) {

    lateinit var model: M

    /**
     * Null until a rule is named by the message it was suggested from.
     */
    var name: String? = null

    private var currentBaseModel: B? = null

    /**
     * Editor views that can show an error, by the id they were added with.
     */
    private val views = mutableMapOf<Int, ValidatableView>()

    private val disposables = CompositeDisposable()

    abstract val dataClass: Class<M>

    abstract fun getBaseDataClass(): Class<B>

    /**
     * Drawable id of the item's icon; 0 means none.
     */
    open val index: Int
        get() = 0

    abstract fun getDescription(stringProvider: ResourceHelper): Spanned

    abstract fun buildView(layout: LinearLayout, context: AppCompatActivity, automationId: String, parentType: String)

    abstract fun isValid(): Boolean

    /**
     * The JSON holds the settings under "model" and the persisted identity under "base" (a rule's
     * parent is read back from there). A null json gives the model class's defaults.
     */
    open fun loadFromJson(json: String?) {
        val stored = if (json == null) null else gson.fromJson(json, JsonObject::class.java)
        model = stored?.get("model")?.let { gson.fromJson(it, dataClass) } ?: dataClass.newInstance()
        stored?.get("base")?.let { baseModel = gson.fromJson(it, getBaseDataClass()) }
    }

    open fun toJson(): String {
        val stored = JsonObject()
        stored.add("model", gson.toJsonTree(model))
        stored.add("base", gson.toJsonTree(baseModel))
        return gson.toJson(stored)
    }

    /**
     * Made from the base model class's defaults on first use, so a new item gets a fresh identity.
     */
    var baseModel: B
        get() = currentBaseModel ?: getBaseDataClass().newInstance().also { currentBaseModel = it }
        set(value) {
            currentBaseModel = value
        }

    /**
     * Adds the view to the layout and keeps it under id, so updateView can mark it.
     */
    @JvmOverloads
    fun addValidableView(layout: LinearLayout, id: Int, view: ValidatableView,
                         width: Int = LinearLayout.LayoutParams.MATCH_PARENT,
                         height: Int = LinearLayout.LayoutParams.WRAP_CONTENT,
                         weight: Float = 0f) {
        views[id] = view
        layout.addView(view as View, LinearLayout.LayoutParams(width, height, weight))
    }

    /**
     * Shows errorRes on the view added under id while valid is false, and clears it otherwise.
     */
    fun updateView(id: Int, valid: Boolean, errorRes: Int) {
        views[id]?.setErrorState(valid, errorRes)
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clear() {
        disposables.clear()
        views.clear()
    }
}
