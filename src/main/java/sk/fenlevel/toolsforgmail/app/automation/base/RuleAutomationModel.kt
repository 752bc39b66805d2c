package sk.fenlevel.toolsforgmail.app.automation.base

import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.model.CreatorModel
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

/**
 * Base of the rules (conditions) an automation matches messages with.
 */
abstract class RuleAutomationModel<M : Any>(ruleType: RuleDefinitions.RuleType, gson: Gson)
    : AutomationModel<M, BaseRuleModel>(ruleType.id, ruleType.group.id, gson) {

    override fun getBaseDataClass(): Class<BaseRuleModel> = BaseRuleModel::class.java

    abstract fun matches(messageDetail: MessageBundle): Boolean

    /**
     * Settings this rule type could take from the message, offered when an automation is made
     * from it. Empty when the type suggests nothing.
     */
    open fun loadMessages(messageDetail: MessageBundle): List<CreatorModel> = emptyList()

    /**
     * Takes one of the settings made by loadMessages.
     */
    open fun applyData(data: CreatorModel) {
    }

    /**
     * Called on the rule that replaces the given rules of one name.
     */
    open fun onDataChanged(data: List<RuleAutomationModel<*>>) {
    }
}
