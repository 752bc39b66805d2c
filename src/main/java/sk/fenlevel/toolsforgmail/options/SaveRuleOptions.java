/*
 * Immutable value holder pairing an automation id with a rule model, with value-based equals,
 * hashCode and toString over both fields. The constructor rejects null for either argument, so the
 * null branches in hashCode never fire for instances built here.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;

public final class SaveRuleOptions {
    
    public SaveRuleOptions(
        String automationId,
        RuleAutomationModel<?> baseRule
    ) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(baseRule, "baseRule");
        this.automationId = automationId;
        this.baseRule = baseRule;
    }

    private final String automationId;

    public final String getAutomationId() {
        return this.automationId;
    }
    private final RuleAutomationModel<?> baseRule;

    public final RuleAutomationModel<?> getBaseRule() {
        return this.baseRule;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the id and the rule with null-tolerant equals, so the result also depends on
        // RuleAutomationModel's own equals.
        return this == other || other instanceof SaveRuleOptions && Intrinsics.areEqual((Object)this.automationId, (Object)((SaveRuleOptions)other).automationId) && Intrinsics.areEqual(this.baseRule, ((SaveRuleOptions)other).baseRule);
    }

    @Override
    public int hashCode() {
        int n = 0;
        // n starts at 0, so the result reduces to 31 * automationId.hashCode() +
        // baseRule.hashCode().
        return (31 * (n * 31 + (this.automationId != null ? this.automationId.hashCode() : 0)) + (this.baseRule != null ? this.baseRule.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "SaveRuleOptions(automationId=" + this.automationId + ", baseRule=" + this.baseRule + ")";
    }
}
