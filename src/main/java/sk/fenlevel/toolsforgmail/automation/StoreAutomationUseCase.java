/*
 * Writes one rule of an automation to the database. A rule whose base id is 0 is treated as new
 * and is inserted under a parent. That parent is the one shared by its group's existing rules, or,
 * when the group has no rule yet, a newly inserted holder rule that hangs from the automation's
 * root rule. Any other id updates the stored row in place.
 */
package sk.fenlevel.toolsforgmail.automation;

import sk.fenlevel.toolsforgmail.actions.RuleDefinitions.RuleGroup;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleModel;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition;
import sk.fenlevel.toolsforgmail.options.SaveRuleOptions;
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class StoreAutomationUseCase extends CompletableUseCase<SaveRuleOptions> {
    private final UserDatabase userDatabase;
    private final AutomationMapper automationConverter;
    private final BaseRuleFactory ruleFactory;

    public StoreAutomationUseCase(UserDatabase userDatabase, AutomationMapper automationConverter, BaseRuleFactory
            ruleFactory) {
        this.userDatabase = userDatabase;
        this.automationConverter = automationConverter;
        this.ruleFactory = ruleFactory;
    }

    @Override
    public void execute(SaveRuleOptions data) {
        // Id 0 marks a rule that has not been saved yet; a nonzero id skips all parent handling
        // and goes straight to an update.
        if (((BaseRuleModel) data.getBaseRule().getBaseModel()).getId() == 0L) {
            // Any existing rule of the group is enough here, because only its parent id is reused
            // for the new rule.
            RuleEntity ruleEntity = userDatabase.ruleDao().getFirstInGroup(data.getBaseRule().getGroup(), data.getAutomationId());
            String parentId;
            if (ruleEntity == null) {
                // no rule of this group yet: create a holder under the root rule first
                RuleEntity parentEntity = userDatabase.ruleDao().getRootRule(data.getAutomationId());
                AlwaysTrueCondition holder = (AlwaysTrueCondition) ruleFactory.create("holder", null);
                // id and uuid keep their current values
                holder.setBaseModel(holder.getBaseModel().copy(holder.getBaseModel().getId(), holder.getBaseModel().getUuid(), parentEntity.getUuid()));
                // The holder starts with the group's default logical condition.
                String defaultCondition = RuleGroup.Companion.findByKey(data.getBaseRule().getGroup()).getDefaultLogicalCondition();
                holder.setModel(holder.getModel().withLogicalExpression(defaultCondition));
                RuleEntity holderEntity = automationConverter.toRuleEntity((RuleAutomationModel) holder, data.getAutomationId());
                // The uuid is read back using the returned row id, so the new rule points at the
                // holder as it was stored.
                long newId = userDatabase.ruleDao().insert(holderEntity);
                parentId = userDatabase.ruleDao().getRuleByRowId(newId, data.getAutomationId()).getUuid();
            } else {
                parentId = ruleEntity.getParentId();
            }
            BaseRuleModel baseModel = (BaseRuleModel) data.getBaseRule().getBaseModel();
            // The base model is replaced on the rule held by the options, so the caller's rule
            // object carries the parent id after this call.
            data.getBaseRule().setBaseModel(baseModel.copy(baseModel.getId(), baseModel.getUuid(), parentId));

            userDatabase.ruleDao().insert(automationConverter.toRuleEntity(data.getBaseRule(), data.getAutomationId()));
        } else {
            userDatabase.ruleDao().update(automationConverter.toRuleEntity(data.getBaseRule(), data.getAutomationId()));
        }
    }
}
