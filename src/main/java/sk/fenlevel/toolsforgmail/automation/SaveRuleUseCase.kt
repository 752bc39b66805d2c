/*
 * Changes the match type of a stored holder rule: it loads the rule for the automation id, the
 * "holder" kind and rule id, sets its model to a copy carrying the requested logical expression,
 * then stores that same rule object under the same automation id.
 */
package sk.fenlevel.toolsforgmail.automation

import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase
import sk.fenlevel.toolsforgmail.options.LoadRuleOptions
import sk.fenlevel.toolsforgmail.options.SaveRuleOptions
import sk.fenlevel.toolsforgmail.options.SetHolderMatchTypeOptions

class SaveRuleUseCase(
    private val getRuleInteractor: LoadAutomationUseCase,
    private val saveRuleInteractor: StoreAutomationUseCase
) : CompletableUseCase<SetHolderMatchTypeOptions>() {

    override fun execute(data: SetHolderMatchTypeOptions) {
        val loadOptions = LoadRuleOptions(data.automationId, "holder", data.ruleId)
        // The cast throws if the loaded rule is not an AlwaysTrueCondition.
        val holder = getRuleInteractor.execute(loadOptions) as AlwaysTrueCondition
        holder.model = holder.model.withLogicalExpression(data.matchType)
        saveRuleInteractor.execute(SaveRuleOptions(data.automationId, holder))
    }
}
