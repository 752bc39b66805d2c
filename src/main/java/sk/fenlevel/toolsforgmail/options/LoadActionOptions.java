/*
 * Identifies an action to load by the automation it belongs to, its type, and optionally its own
 * id. The automationId and actionType fields must be non-null, while actionId may be null; equals,
 * hashCode and toString all handle that null.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class LoadActionOptions {

    private final String automationId;

    private final String actionType;

    private final String actionId;

    /**
     * Throws on a null automationId or actionType. A null actionId is stored as is.
     */
    public LoadActionOptions(final String automationId, final String actionType, final String actionId) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(actionType, "actionType");

        this.automationId = automationId;
        this.actionType = actionType;
        this.actionId = actionId;
    }

    public final String getActionType() {
        return actionType;
    }

    public final String getActionId() {
        return actionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LoadActionOptions)) {
            return false;
        }

        final LoadActionOptions options = (LoadActionOptions) obj;
        return
            Intrinsics.areEqual(this.automationId, options.automationId) &&
            Intrinsics.areEqual(this.actionType, options.actionType) &&
            Intrinsics.areEqual(this.actionId, options.actionId);
    }

    @Override
    public int hashCode() {
        int result = automationId.hashCode();
        result = 31 * result + actionType.hashCode();
        // A null actionId adds 0. As a result, an instance with a null actionId and one whose
        // actionId hashes to 0 get the same hash, but they are still unequal.
        result = 31 * result + (actionId != null ? actionId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoadActionOptions(automationId=" + automationId + ", actionType=" + actionType + ", actionId=" + actionId + ")";
    }
}
