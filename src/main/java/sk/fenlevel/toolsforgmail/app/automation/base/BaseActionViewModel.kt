/*
 * Holds one automation action for an editing screen. init stores the automation id, action type
 * and serialized value, then asks the load interactor for an action object, which is published
 * through the action LiveData. onSave and onDelete hand that same object, with the automation id,
 * to their interactors, whose callbacks post true to LiveData from the base class. init must run
 * first, since every later call reads the lateinit fields.
 */
package sk.fenlevel.toolsforgmail.app.automation.base

import android.arch.lifecycle.MutableLiveData
import sk.fenlevel.toolsforgmail.automation.save.SaveAutomationInteractor
import sk.fenlevel.toolsforgmail.automation.save.LoadAutomationActionInteractor
import sk.fenlevel.toolsforgmail.automation.save.StoreAutomationActionInteractor
import sk.fenlevel.toolsforgmail.options.DeleteActionOptions
import sk.fenlevel.toolsforgmail.options.LoadActionOptions
import sk.fenlevel.toolsforgmail.options.SaveActionOptions

/**
 * View model that loads, deletes and saves a single automation action
 */
class BaseActionViewModel(private val loadActionInteractor: LoadAutomationActionInteractor,
                          private val deleteActionInteractor: SaveAutomationInteractor,
                          private val saveActionInteractor: StoreAutomationActionInteractor) : BaseAutomationViewModel() {

    private val actionLiveData = MutableLiveData<ActionDbAdapter<*>>()

    /**
     * Returns actionLiveData itself, so a value a caller writes here is the object that onSave and
     * onDelete later use.
     */
    val action: MutableLiveData<ActionDbAdapter<*>>
        get() = actionLiveData

    private lateinit var automationId: String

    private lateinit var actionType: String

    private var actionValue: String? = null

    private fun loadAction() {
        // The interactor runs only while actionLiveData.value is null; otherwise init just replaces
        // the stored id, type and value.
        if (actionLiveData.value == null) {
            loadActionInteractor.execute(LoadActionOptions(automationId, actionType, actionValue)) { action ->
                this.action.value = action
            }
        }
    }

    override fun onCleared() {
        // Runs before super.onCleared(); nothing is cleared when actionLiveData.value is null.
        actionLiveData.value?.clear()
        super.onCleared()
    }

    fun init(automationId: String, actionType: String, actionValue: String?) {
        this.automationId = automationId
        this.actionType = actionType
        this.actionValue = actionValue
        loadAction()
    }

    /**
     * False only posts deleting. True passes the loaded action to the delete interactor, and its
     * callback posts saving. The cast throws if no action has been loaded yet.
     */
    override fun onDelete(delete: Boolean) {
        when (delete) {
            false -> deleting.postValue(true)
            true -> {
                deleteActionInteractor.execute(DeleteActionOptions(automationId, actionLiveData.value as ActionDbAdapter<*>)) {
                    saving.postValue(true)
                }
            }
        }
    }

    override fun onSave() {
        // A null or invalid action is skipped with no signal. Only a valid one reaches the
        // interactor, whose callback posts loading.
        if (actionLiveData.value?.isValid() == true) {
            saveActionInteractor.execute(SaveActionOptions(automationId, actionLiveData.value as ActionDbAdapter<*>)) {
                loading.postValue(true)
            }
        }
    }
}
