package sk.fenlevel.toolsforgmail.app.automation.base

import android.arch.lifecycle.m
import sk.fenlevel.toolsforgmail.domain.action.DeleteActionInteractor
import sk.fenlevel.toolsforgmail.domain.action.LoadActionInteractor
import sk.fenlevel.toolsforgmail.domain.action.SaveActionInteractor
import sk.fenlevel.toolsforgmail.options.DeleteActionOptions
import sk.fenlevel.toolsforgmail.options.LoadActionOptions
import sk.fenlevel.toolsforgmail.options.SaveActionOptions

/**
 * View model that loads, deletes and saves a single automation action
 */
class BaseActionViewModel(private val loadActionInteractor: LoadActionInteractor,
                          private val deleteActionInteractor: DeleteActionInteractor,
                          private val saveActionInteractor: SaveActionInteractor) : BaseAutomationViewModel() {

    private val actionLiveData = m<BaseAction<*>>()

    val action: m<BaseAction<*>>
        get() = actionLiveData

    private lateinit var automationId: String

    private lateinit var actionType: String

    private var actionValue: String? = null

    private fun loadAction() {
        // The interactor runs only while actionLiveData.a() is null; otherwise init just replaces
        // the stored id, type and value.
        if (actionLiveData.a() == null) {
            loadActionInteractor.execute(LoadActionOptions(automationId, actionType, actionValue)) { action ->
                this.action.b(action)
            }
        }
    }

    override fun onCleared() {
        // Runs before super.onCleared(); nothing is cleared when actionLiveData.a() is null.
        actionLiveData.a()?.clear()
        super.onCleared()
    }

    /**
     * Must be called before onDelete or onSave, since those read the lateinit automationId.
     */
    fun init(automationId: String, actionType: String, actionValue: String?) {
        this.automationId = automationId
        this.actionType = actionType
        this.actionValue = actionValue
        loadAction()
    }

    override fun onDelete(delete: Boolean) {
        when (delete) {
            false -> deleting.a(true)
            true -> {
                deleteActionInteractor.execute(DeleteActionOptions(automationId, actionLiveData.a() as BaseAction<*>)) {
                    saving.a(true)
                }
            }
        }
    }

    override fun onSave() {
        // Nothing is saved when no action is held or isValid() returns false.
        if (actionLiveData.a()?.isValid() == true) {
            saveActionInteractor.execute(SaveActionOptions(automationId, actionLiveData.a() as BaseAction<*>)) {
                loading.a(true)
            }
        }
    }
}
