/*
 * Pairs an automation id with the action adapter to save under it. Both must be non-null. Equality
 * and hashing defer to ActionDbAdapter's own equals and hashCode, so whether two save requests
 * match depends on how the adapter defines equality.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;

public final class SaveActionOptions {

    private final String automationId;

    private final ActionDbAdapter<?> baseAction;

    /**
     * Throws if automationId or baseAction is null. The adapter is stored as given.
     */
    public SaveActionOptions(final String automationId, final ActionDbAdapter<?> baseAction) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(baseAction, "baseAction");

        this.automationId = automationId;
        this.baseAction = baseAction;
    }

    public final String getAutomationId() {
        return automationId;
    }

    public final ActionDbAdapter<?> getBaseAction() {
        return baseAction;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SaveActionOptions)) {
            return false;
        }

        final SaveActionOptions options = (SaveActionOptions) obj;
        return
            Intrinsics.areEqual(this.automationId, options.automationId) &&
            Intrinsics.areEqual(this.baseAction, options.baseAction);
    }

    @Override
    public int hashCode() {
        // Computed as 31 * idHash + actionHash, wrapped to int.
        int result = automationId.hashCode();
        result = 31 * result + baseAction.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SaveActionOptions(automationId=" + automationId + ", baseAction=" + baseAction + ")";
    }
}
