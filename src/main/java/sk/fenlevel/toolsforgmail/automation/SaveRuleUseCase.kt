package sk.fenlevel.toolsforgmail.automation

import sk.fenlevel.toolsforgmail.app.automation.rule.HolderRule
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase
import sk.fenlevel.toolsforgmail.options.LoadRuleOptions
import sk.fenlevel.toolsforgmail.options.SaveRuleOptions
import sk.fenlevel.toolsforgmail.options.SetHolderMatchTypeOptions

class SaveRuleUseCase(
    private val getRuleInteractor: LoadAutomationUseCase,
    private val saveRuleInteractor: StoreAutomationUseCase
) : CompletableUseCase<SetHolderMatchTypeOptions>() {

    override fun execute(data: SetHolderMatchTypeOptions) {
        val loadOptions = LoadRuleOptions(id = data.automationId, holderType = "holder", ruleId = data.ruleId)
        // The cast throws if the loaded rule is not a HolderRule.
        val holder = getRuleInteractor.execute(loadOptions) as HolderRule
        // Only the match type changes, and the whole holder is then stored again under the same
        // automation id.
        holder.setModel(holder.getModel().withMatchType(data.matchType))
        saveRuleInteractor.execute(SaveRuleOptions(data.automationId, holder))
    }
}
