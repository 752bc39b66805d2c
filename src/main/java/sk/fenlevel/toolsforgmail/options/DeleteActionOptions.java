/*
 * Pairs an automation id with the action adapter to delete from that automation. Both values are
 * required to be non-null. Equality and hashing rely on the adapter's own equals and hashCode, so
 * two requests match only as far as ActionDbAdapter defines equality for its instances.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;

public final class DeleteActionOptions {

    private final String automationId;

    private final ActionDbAdapter<?> action;

    /**
     * Throws on a null automationId or action before any field is assigned, so a constructed
     * instance never holds null.
     */
    public DeleteActionOptions(final String automationId, final ActionDbAdapter<?> action) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(action, "action");

        this.automationId = automationId;
        this.action = action;
    }

    public final String getAutomationId() {
        return automationId;
    }

    public final ActionDbAdapter<?> getAction() {
        return action;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DeleteActionOptions)) {
            return false;
        }

        final DeleteActionOptions options = (DeleteActionOptions) obj;
        return
            Intrinsics.areEqual(this.automationId, options.automationId) &&
            Intrinsics.areEqual(this.action, options.action);
    }

    @Override
    public int hashCode() {
        // Uses the multiply-by-31 mix. No field can be null, so there is no zero fallback here.
        int result = automationId.hashCode();
        result = 31 * result + action.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DeleteActionOptions(automationId=" + automationId + ", action=" + action + ")";
    }
}
