package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import sk.fenlevel.toolsforgmail.app.adapter.EnablableNameData
import sk.fenlevel.toolsforgmail.automation.query.ActionsUpdater
import sk.fenlevel.toolsforgmail.automation.query.AutomationToggler
import sk.fenlevel.toolsforgmail.automation.query.CreateAutomationInteractor
import sk.fenlevel.toolsforgmail.automation.query.ListAutomationDetailsInteractor
import sk.fenlevel.toolsforgmail.automation.query.ReplaceAutomationInteractor
import sk.fenlevel.toolsforgmail.automation.query.UpdateAutomationInteractor
import sk.fenlevel.toolsforgmail.options.DeleteAutomationOptions
import sk.fenlevel.toolsforgmail.options.RenameAutomationOptions
import sk.fenlevel.toolsforgmail.options.SetActionsFromAutomationOptions
import sk.fenlevel.toolsforgmail.options.SetAutomationEnabledOptions
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity

/**
 * The automation list: one row per stored automation, carrying its bundle as data. Every change
 * made here reloads the list, so the rows show what was stored.
 */
class AutomationsViewModel(private val listAutomationsInteractor: ListAutomationDetailsInteractor,
                           private val createAutomationInteractor: CreateAutomationInteractor,
                           private val toggleAutomationInteractor: AutomationToggler,
                           private val setActionsInteractor: ActionsUpdater,
                           private val deleteAutomationInteractor: ReplaceAutomationInteractor,
                           private val renameAutomationInteractor: UpdateAutomationInteractor) : ViewModel() {

    val automations = MutableLiveData<List<EnablableNameData>>()

    fun loadAutomations() {
        listAutomationsInteractor.execute { bundles ->
            @Suppress("UNCHECKED_CAST")
            automations.value = (bundles as List<AutomationBundle>).map {
                EnablableNameData(it.automation.name, it.automation.uuid, it.automation.isEnabled, it)
            }
            Unit
        }
    }

    /**
     * Gives the uuid of the new automation.
     */
    fun createAutomation(name: String): LiveData<String> {
        val result = MutableLiveData<String>()
        createAutomationInteractor.execute(name) {
            result.value = it
            loadAutomations()
        }
        return result
    }

    /**
     * Gives false when enabling was refused: the automation has no conditions or no actions.
     */
    fun setAutomationEnabled(id: String, enabled: Boolean): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        toggleAutomationInteractor.execute(SetAutomationEnabledOptions(id, enabled)) {
            result.value = it
            loadAutomations()
        }
        return result
    }

    /**
     * Makes the automation use the actions of fromId (null drops the reference), or with copy
     * gives it copies of them.
     */
    fun setActions(id: String, fromId: String?, copy: Boolean = false) {
        setActionsInteractor.execute(SetActionsFromAutomationOptions(id, fromId, copy)) {
            loadAutomations()
        }
    }

    fun renameAutomation(name: String, id: String) {
        renameAutomationInteractor.execute(RenameAutomationOptions(id, name)) {
            loadAutomations()
        }
    }

    /**
     * Deletes the automation unless others use its actions and copyReferences is false; then the
     * result holds those automations and nothing is deleted.
     */
    fun deleteAutomation(id: String, copyReferences: Boolean): LiveData<List<AutomationEntity>> {
        val result = MutableLiveData<List<AutomationEntity>>()
        deleteAutomationInteractor.execute(DeleteAutomationOptions(id, copyReferences)) {
            if (it.isNotEmpty()) {
                result.value = it.toList()
            }
            loadAutomations()
        }
        return result
    }
}
