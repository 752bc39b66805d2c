/*
 * Returns the rule model an editor works on. When the options carry no rule id, a blank rule of
 * the requested type comes from the rule factory. Otherwise the stored rule row is read by rule id
 * and automation id and mapped back into a model.
 */
package sk.fenlevel.toolsforgmail.automation;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.options.LoadRuleOptions;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class LoadAutomationUseCase extends SingleUseCase<LoadRuleOptions,RuleAutomationModel<?>> {
    private final UserDatabase userDatabase;
    private final AutomationMapper automationConverter;
    private final BaseRuleFactory ruleFactory;

    public LoadAutomationUseCase(UserDatabase userDatabase, AutomationMapper automationConverter, BaseRuleFactory ruleFactory) {
        this.userDatabase = userDatabase;
        this.automationConverter = automationConverter;
        this.ruleFactory = ruleFactory;
    }

    @Override
    public RuleAutomationModel<?> execute(LoadRuleOptions data) {
        final RuleAutomationModel rule;
        // A null rule id means a new rule, so nothing is read from the database and only the rule
        // type in the options matters.
        if (data.getRuleId() == null) {
            // the factory's second argument takes its default value, null
            rule = ruleFactory.create(data.getRuleType(), null);
        } else {
            // The lookup is keyed on both the rule id and the automation id, so a rule is only
            // found within the automation named in the options.
            RuleEntity ruleEntity = userDatabase.ruleDao().getRule(data.getRuleId(), data.getAutomationId());
            rule = this.automationConverter.toRule(ruleEntity);
        }
        return rule;
    }
}
