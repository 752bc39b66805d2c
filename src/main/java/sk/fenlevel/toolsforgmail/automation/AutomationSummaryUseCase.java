/*
 * Turns one MessageBundle into a flat list of display rows. For every RuleGroup in declaration
 * order, each action of the group gets a rule from the factory that loads rule data from the
 * bundle. Each loaded CreatorModel becomes a row backed by its own freshly created rule. A group
 * with at least one row gets a header row first, followed by its rows in action order, and groups
 * with no rows are left out. The list is built anew on each call, and no state is kept between
 * calls.
 */
package sk.fenlevel.toolsforgmail.automation;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

import sk.fenlevel.toolsforgmail.actions.ActionModel.Action;
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions.RuleGroup;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.adapter.EnablableHeaderNameData;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.model.CreatorModel;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class AutomationSummaryUseCase extends SingleUseCase<MessageBundle,List<? extends EnablableHeaderNameData>> {
    /**
     * Used more than once per action: once to build a rule that only loads the models, then once
     * more for each loaded model so that every row gets its own rule.
     */
    private final BaseRuleFactory ruleFactory;
    private final ResourceHelper stringProvider;

    public AutomationSummaryUseCase(BaseRuleFactory ruleFactory, ResourceHelper stringProvider) {
        this.ruleFactory = ruleFactory;
        this.stringProvider = stringProvider;
    }

    /**
     * Example: a group with actions A and B, where A loads two models and B loads none, yields one
     * header row followed by two rule rows. If neither action loads anything, the group adds no
     * rows at all.
     */
    @Override
    public List<EnablableHeaderNameData> execute(MessageBundle data) {
        List<EnablableHeaderNameData> result = new ArrayList<>();
        for (RuleGroup group : RuleGroup.values()) {
            List<List<EnablableHeaderNameData>> groupRules = new ArrayList<>();
            for (Action action : group.getActions()) {
                // the factory's second argument takes its default value, null
                List<CreatorModel> rules = ruleFactory.create(action.getId(), null).loadMessages(data);

                List<EnablableHeaderNameData> actionRules;
                // A null result and an empty list are handled the same way: the action contributes
                // no rows.
                if (rules != null && !rules.isEmpty()) {
                    actionRules = new ArrayList<>(rules.size());
                    for (CreatorModel message : rules) {
                        // A fresh rule per message, so each row holds its own model and one
                        // applyData does not overwrite another.
                        RuleAutomationModel rule = ruleFactory.create(action.getId(), null);
                        rule.applyData(message);
                        // Rule rows pass false and 1 where the header row passes true and 0 for
                        // the same two arguments, and they carry their rule as the last argument
                        // where the header carries null.
                        actionRules.add(new EnablableHeaderNameData(rule.getDescription(stringProvider), false, rule.getType(), 1, false, rule));
                    }
                } else {
                    actionRules = null;
                }
                if (actionRules != null) {
                    groupRules.add(actionRules);
                }
            }
            // The header is added only after all of the group's actions have been collected, so a
            // group without rows never leaves a header on its own.
            if (!groupRules.isEmpty()) {
                // group header; the last two arguments are the defaults
                result.add(new EnablableHeaderNameData(new SpannableString(stringProvider.getString(group.getLabelResId())), true, "", 0, false, null));
                for (List<EnablableHeaderNameData> actionRules : groupRules) {
                    result.addAll(actionRules);
                }
            }
        }
        return result;
    }
}
