/*
 * Immutable value holder naming a target automation, an optional source automation for its
 * actions, and a copy flag, with value-based equals, hashCode and toString. Only automationId is
 * checked for null. actionsAutomationId may be null, and equals and hashCode treat that null as a
 * value of its own.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class SetActionsFromAutomationOptions {
    
    public SetActionsFromAutomationOptions(
        String automationId,
        String actionsAutomationId,
        boolean copy
    ) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        this.automationId = automationId;
        // actionsAutomationId is stored without a null check, so getActionsAutomationId may return
        // null.
        this.actionsAutomationId = actionsAutomationId;
        this.copy = copy;
    }

    private final String automationId;

    public final String getAutomationId() {
        return this.automationId;
    }
    private final String actionsAutomationId;

    public final String getActionsAutomationId() {
        return this.actionsAutomationId;
    }
    private final boolean copy;

    public final boolean getCopy() {
        return this.copy;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SetActionsFromAutomationOptions)) {
            return false;
        }
        SetActionsFromAutomationOptions other_ = (SetActionsFromAutomationOptions)other;
        if(!Intrinsics.areEqual((Object)this.automationId, (Object)other_.automationId)) {
            return false;
        }
        // Two nulls count as equal here, so instances that both lack a source automation can still
        // be equal.
        if(!Intrinsics.areEqual((Object)this.actionsAutomationId, (Object)other_.actionsAutomationId)) {
            return false;
        }
        // Reached only when both ids match, so the copy flag alone decides the result.
        return this.copy == other_.copy;
    }

    @Override
    public int hashCode() {
        int n = 0;
        n = n * 31 + (this.automationId != null ? this.automationId.hashCode() : 0);
        n = 31 * n + (this.actionsAutomationId != null ? this.actionsAutomationId.hashCode() : 0);
        // The flag adds 1 or 0 after the last multiply; for example, ids hashing to 1 and 2 with
        // copy true give 31*(31*1+2)+1 = 1024.
        return 31 * n + (this.copy ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SetActionsFromAutomationOptions(automationId=" + this.automationId + ", actionsAutomationId=" + this.actionsAutomationId + ", copy=" + this.copy + ")";
    }
}
