/*
 * Identifies a rule to load by the automation id, the rule type, and an optional rule id. The
 * automation id and type must be non-null, while ruleId may be null; equals, hashCode and toString
 * all handle that null.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class LoadRuleOptions {

    private final String automationId;

    private final String ruleType;

    private final String ruleId;

    /**
     * Throws on a null automationId or ruleType. A null ruleId is kept as is.
     */
    public LoadRuleOptions(final String automationId, final String ruleType, final String ruleId) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(ruleType, "ruleType");

        this.automationId = automationId;
        this.ruleType = ruleType;
        this.ruleId = ruleId;
    }

    public final String getAutomationId() {
        return automationId;
    }

    public final String getRuleType() {
        return ruleType;
    }

    public final String getRuleId() {
        return ruleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LoadRuleOptions)) {
            return false;
        }

        final LoadRuleOptions options = (LoadRuleOptions) obj;
        return
            Intrinsics.areEqual(this.automationId, options.automationId) &&
            Intrinsics.areEqual(this.ruleType, options.ruleType) &&
            Intrinsics.areEqual(this.ruleId, options.ruleId);
    }

    @Override
    public int hashCode() {
        int result = automationId.hashCode();
        result = 31 * result + ruleType.hashCode();
        // A null ruleId adds 0. With ruleId null the result is 961 * automationHash + 31 *
        // typeHash, wrapped to int.
        result = 31 * result + (ruleId != null ? ruleId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoadRuleOptions(automationId=" + automationId + ", ruleType=" + ruleType + ", ruleId=" + ruleId + ")";
    }
}
