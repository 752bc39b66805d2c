/*
 * Identifies one rule model to remove from the automation with the given id. Both fields must be
 * non-null. Equality and hashing defer to RuleAutomationModel's own equals and hashCode for the
 * rule part.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;

public final class DeleteRuleOptions {

    private final String automationId;

    private final RuleAutomationModel<?> rule;

    /**
     * Throws if either argument is null. Otherwise the rule is stored exactly as given.
     */
    public DeleteRuleOptions(final String automationId, final RuleAutomationModel<?> rule) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(rule, "rule");

        this.automationId = automationId;
        this.rule = rule;
    }

    public final String getAutomationId() {
        return automationId;
    }

    public final RuleAutomationModel<?> getRule() {
        return rule;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DeleteRuleOptions)) {
            return false;
        }

        final DeleteRuleOptions options = (DeleteRuleOptions) obj;
        return
            Intrinsics.areEqual(this.automationId, options.automationId) &&
            Intrinsics.areEqual(this.rule, options.rule);
    }

    @Override
    public int hashCode() {
        // For an id hash h and a rule hash r the result is 31 * h + r. This uses int arithmetic,
        // so it wraps on overflow.
        int result = automationId.hashCode();
        result = 31 * result + rule.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DeleteRuleOptions(automationId=" + automationId + ", rule=" + rule + ")";
    }
}
