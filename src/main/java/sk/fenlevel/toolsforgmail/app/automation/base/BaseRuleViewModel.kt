/*
 * Holds one automation rule while it is edited. init keeps the automation id, rule type and
 * serialized value, then the load use case supplies a rule object published through the rule
 * LiveData. onSave and onDelete pass that object, with the automation id, to the store or replace
 * use case, and the callbacks post true to LiveData from the base class. Calling either before
 * init throws, because the lateinit fields are still unset.
 */
package sk.fenlevel.toolsforgmail.app.automation.base

import android.arch.lifecycle.MutableLiveData
import sk.fenlevel.toolsforgmail.options.DeleteRuleOptions
import sk.fenlevel.toolsforgmail.options.LoadRuleOptions
import sk.fenlevel.toolsforgmail.options.SaveRuleOptions
import sk.fenlevel.toolsforgmail.automation.ReplaceAutomationUseCase
import sk.fenlevel.toolsforgmail.automation.LoadAutomationUseCase
import sk.fenlevel.toolsforgmail.automation.StoreAutomationUseCase

/**
 * View model that loads, deletes and saves a single automation rule
 */
class BaseRuleViewModel(private val loadRuleInteractor: LoadAutomationUseCase,
                        private val deleteRuleInteractor: ReplaceAutomationUseCase,
                        private val saveRuleInteractor: StoreAutomationUseCase) : BaseAutomationViewModel() {

    private val ruleLiveData = MutableLiveData<RuleAutomationModel<*>>()

    /**
     * Returns the same mutable object as ruleLiveData, so a rule a caller sets here is the one
     * saved or deleted.
     */
    val rule: MutableLiveData<RuleAutomationModel<*>>
        get() = ruleLiveData

    private lateinit var automationId: String

    private lateinit var ruleType: String

    private var ruleValue: String? = null

    private fun loadRule() {
        // The interactor runs only while ruleLiveData.value is null; otherwise init just replaces
        // the stored id, type and value.
        if (ruleLiveData.value == null) {
            loadRuleInteractor.execute(LoadRuleOptions(automationId, ruleType, ruleValue)) { rule ->
                this.rule.value = rule
            }
        }
    }

    override fun onCleared() {
        // Runs before super.onCleared(); nothing is cleared when ruleLiveData.value is null.
        ruleLiveData.value?.clear()
        super.onCleared()
    }

    fun init(automationId: String, ruleType: String, ruleValue: String?) {
        this.automationId = automationId
        this.ruleType = ruleType
        this.ruleValue = ruleValue
        loadRule()
    }

    /**
     * False only posts deleting. True sends the current rule to the replace use case, whose
     * callback posts saving. The cast fails while no rule has loaded.
     */
    override fun onDelete(delete: Boolean) {
        when (delete) {
            false -> deleting.postValue(true)
            true -> {
                deleteRuleInteractor.execute(DeleteRuleOptions(automationId, ruleLiveData.value as RuleAutomationModel<*>)) {
                    saving.postValue(true)
                }
            }
        }
    }

    override fun onSave() {
        // Nothing happens for a missing or invalid rule. A valid one is stored, and the callback
        // posts loading.
        if (ruleLiveData.value?.isValid() == true) {
            saveRuleInteractor.execute(SaveRuleOptions(automationId, ruleLiveData.value as RuleAutomationModel<*>)) {
                loading.postValue(true)
            }
        }
    }
}
