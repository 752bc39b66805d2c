/*
 * Deletes one rule from an automation and tidies up what it leaves behind. If the rule is the only
 * one left in its group, the group's parent holder row is deleted as well, and then the rule
 * itself is deleted through its mapped entity. Afterwards the automation is read again, and if it
 * now has no child rules or no actions, it is switched off.
 */
package sk.fenlevel.toolsforgmail.automation;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleModel;
import sk.fenlevel.toolsforgmail.options.DeleteRuleOptions;
import sk.fenlevel.toolsforgmail.options.SetAutomationEnabledOptions;
import sk.fenlevel.toolsforgmail.automation.query.AutomationToggler;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.model.AutomationModel;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class ReplaceAutomationUseCase extends CompletableUseCase<DeleteRuleOptions> {
    private final UserDatabase userDatabase;
    private final GetAutomationInteractor getAutomationInteractor;
    private final AutomationMapper automationConverter;
    private final AutomationToggler automationEnabledInteractor;

    public ReplaceAutomationUseCase(UserDatabase userDatabase, GetAutomationInteractor getAutomationInteractor,
                                    AutomationMapper automationConverter, AutomationToggler automationEnabledInteractor) {
        this.userDatabase = userDatabase;
        this.getAutomationInteractor = getAutomationInteractor;
        this.automationConverter = automationConverter;
        this.automationEnabledInteractor = automationEnabledInteractor;
    }

    @Override
    public void execute(DeleteRuleOptions data) {
        // the last rule of a group also takes its parent holder with it
        if (userDatabase.ruleDao().getRulesInGroup(data.getRule().getGroup(), data.getAutomationId()).size() == 1) {
            RuleEntity ruleEntity = userDatabase.ruleDao().getRule(((BaseRuleModel) data.getRule().getBaseModel()).getParentId(), data
                    .getAutomationId());
            userDatabase.ruleDao().delete(ruleEntity);
        }
        userDatabase.ruleDao().delete(automationConverter.toRuleEntity(data.getRule(), data.getAutomationId()));

        // The automation is read after both deletes, so the checks below see its state without the
        // removed rule.
        AutomationModel automation = getAutomationInteractor.execute(data.getAutomationId());
        if (automation.getRule().getChildren().isEmpty() || automation.getActions().isEmpty()) {
           automationEnabledInteractor.execute(new SetAutomationEnabledOptions(data.getAutomationId(), false));
        }
    }
}
