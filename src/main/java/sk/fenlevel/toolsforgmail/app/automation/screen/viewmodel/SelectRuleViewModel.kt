package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel

import sk.fenlevel.toolsforgmail.actions.ActionModel
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions
import sk.fenlevel.toolsforgmail.app.automation.screen.base.BaseSelectAutomatableViewModel
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor
import sk.fenlevel.toolsforgmail.model.AutomationModel
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions.RuleType.Companion as RuleType
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper

/**
 * Rule types to add to an automation: all groups, or only the group the picker was opened for.
 * The picker's "group" extra is the first value given to initialize, kept as accountName.
 */
class SelectRuleViewModel(stringProvider: ResourceHelper, automationInteractor: GetAutomationInteractor)
    : BaseSelectAutomatableViewModel(stringProvider, automationInteractor) {

    override fun getActions(): Array<ActionModel.ActionGroup> =
            RuleDefinitions.RuleGroup.values().filter { accountName == null || it.id == accountName }.toTypedArray()

    override fun getAutomationItems(automation: AutomationModel): List<ActionModel.Action> =
            automation.rule.getRules().map { RuleType.findByKey(it.type) }
}
