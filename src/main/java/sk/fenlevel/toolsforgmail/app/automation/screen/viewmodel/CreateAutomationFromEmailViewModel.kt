/*
 * Backs a screen that builds an automation from one email. loadMessage has to come first: it
 * stores the message id, fetches the message bundle, then requests the rule summary for it, which
 * fills rulesLiveData. createAutomation takes the enabled rules, merges those sharing a name, and
 * saves them with the stored id, posting the returned string to messageLiveData. getAutomations
 * lists all automations.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import sk.fenlevel.toolsforgmail.app.adapter.EnablableHeaderNameData
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory
import sk.fenlevel.toolsforgmail.automation.SaveAutomationUseCase
import sk.fenlevel.toolsforgmail.automation.AutomationSummaryUseCase
import sk.fenlevel.toolsforgmail.automation.query.ListAutomationsInteractor
import sk.fenlevel.toolsforgmail.extensions.LiveDataKt.liveData
import sk.fenlevel.toolsforgmail.extensions.LiveDataKt.toLiveData
import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor
import sk.fenlevel.toolsforgmail.options.CreateAutomationFromCreatorOptions
import sk.fenlevel.toolsforgmail.rules.Result
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class CreateAutomationFromEmailViewModel(
        private val getMessageDetailInteractor: GetMessageDetailInteractor,
        private val createAutomationFromCreatorInteractor: SaveAutomationUseCase,
        private val getAllAutomationsInteractor: ListAutomationsInteractor,
        private val getRulesForCreatorInteractor: AutomationSummaryUseCase,
        private val ruleFactory: BaseRuleFactory
) : ViewModel() {

    /**
     * Only loadMessage sets this, and rules exist only after it runs, so createAutomation, which
     * needs rules, never reads it uninitialized.
     */
    private lateinit var messageId: String
    private val automationLiveData = MutableLiveData<MessageBundle>()
    private val rulesLiveData = MutableLiveData<List<EnablableHeaderNameData>>()
    private val messageLiveData = MutableLiveData<String>()

    private fun loadRules(message: MessageBundle) {
        getRulesForCreatorInteractor.execute(message) {
            rulesLiveData.postValue(it)
        }
    }

    fun loadMessage(messageId: String) {
        this.messageId = messageId
        getMessageDetailInteractor.execute(messageId) { result ->
            if (result is Result.Value<*>) {
                // Only a Result.Value proceeds; any other result leaves both the bundle and the
                // rules unset.
                automationLiveData.value = result.value as MessageBundle
                loadRules(result.value as MessageBundle)
            }
        }
    }

    /**
     * If no rules have loaded yet, nothing is saved. Example: enabled A and B named "x" and
     * unnamed C give one new rule of A's type fed [A, B], then C; merged rules always precede
     * unnamed ones.
     */
    fun createAutomation(name: String? = null, uuid: String? = null) {
        (rulesLiveData.value?.filter { it.isEnabled }?.map { it.data as RuleAutomationModel<*> })?.also { enabledRules ->
            val result = mutableListOf<RuleAutomationModel<*>>()
            // Named rules sharing a name are merged into one rule created from the first one's type
            result.addAll(
                    enabledRules.filter { it.name != null }
                            .groupBy { it.name }
                            .map { (_, value) ->  ruleFactory.create<RuleAutomationModel<*>>(value[0].type).apply { onDataChanged(value) } }
            )
            result.addAll(
                    enabledRules.filter { it.name == null }
            )
            createAutomationFromCreatorInteractor.execute(CreateAutomationFromCreatorOptions(messageId, result, uuid, name)) {
                messageLiveData.postValue(it)
            }
        }
    }

    fun getRules(): LiveData<List<EnablableHeaderNameData>> = toLiveData(rulesLiveData)

    fun getMessage(): LiveData<String> = toLiveData(messageLiveData)

    /**
     * Each call starts a new query and returns its own LiveData.
     */
    fun getAutomations(): LiveData<List<AutomationEntity>> = liveData { liveData ->
        getAllAutomationsInteractor.execute { automations ->
            liveData.postValue(automations)
        }
    }
}
