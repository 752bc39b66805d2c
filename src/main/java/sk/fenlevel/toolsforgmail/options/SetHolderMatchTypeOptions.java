/*
 * Immutable value holder identifying a rule within an automation together with a match type
 * string, with value-based equals, hashCode and toString. All three strings must be non-null at
 * construction. matchType is kept as plain text and is not checked here against any set of allowed
 * values.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class SetHolderMatchTypeOptions {
    
    public SetHolderMatchTypeOptions(
        String automationId,
        String ruleId,
        String matchType
    ) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(ruleId, "ruleId");
        Intrinsics.checkParameterIsNotNull(matchType, "matchType");
        this.automationId = automationId;
        this.ruleId = ruleId;
        this.matchType = matchType;
    }

    private final String automationId;

    public final String getAutomationId() {
        return this.automationId;
    }
    private final String ruleId;

    public final String getRuleId() {
        return this.ruleId;
    }
    private final String matchType;

    public final String getMatchType() {
        return this.matchType;
    }

    @Override
    public boolean equals(Object other) {
        // Two instances are equal only when automationId, ruleId and matchType all match by
        // equals, checked in that order.
        return this == other || other instanceof SetHolderMatchTypeOptions && Intrinsics.areEqual((Object)this.automationId, (Object)((SetHolderMatchTypeOptions)other).automationId) && Intrinsics.areEqual((Object)this.ruleId, (Object)((SetHolderMatchTypeOptions)other).ruleId) && Intrinsics.areEqual((Object)this.matchType, (Object)((SetHolderMatchTypeOptions)other).matchType);
    }

    @Override
    public int hashCode() {
        int n = 0;
        // Folds to 31*31*h(automationId) + 31*h(ruleId) + h(matchType); because each field gets a
        // different multiplier, swapping automationId and ruleId usually changes the hash.
        return 31 * (31 * (n * 31 + (this.automationId != null ? this.automationId.hashCode() : 0)) + (this.ruleId != null ? this.ruleId.hashCode() : 0)) + (this.matchType != null ? this.matchType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SetHolderMatchTypeOptions(automationId=" + this.automationId + ", ruleId=" + this.ruleId + ", matchType=" + this.matchType + ")";
    }
}
