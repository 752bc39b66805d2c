/*
 * Names an automation to delete, together with a copyReferences flag that travels with the
 * request. Only the id is checked for null. Equality requires both the id and the flag to match,
 * so the same id with different flags gives two distinct values.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteAutomationOptions {

    private final String automationId;

    private final boolean copyReferences;

    /**
     * There is no overload that supplies a default, so every caller must choose copyReferences
     * explicitly.
     */
    public DeleteAutomationOptions(final String automationId, final boolean copyReferences) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");

        this.automationId = automationId;
        this.copyReferences = copyReferences;
    }

    public final String getAutomationId() {
        return automationId;
    }

    public final boolean getCopyReferences() {
        return copyReferences;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DeleteAutomationOptions)) {
            return false;
        }

        final DeleteAutomationOptions options = (DeleteAutomationOptions) obj;
        return
            Intrinsics.areEqual(this.automationId, options.automationId) &&
            this.copyReferences == options.copyReferences;
    }

    @Override
    public int hashCode() {
        int result = automationId.hashCode();
        // The id hash is multiplied by 31, then 1 is added when the flag is true and 0 when it is
        // false.
        result = 31 * result + (copyReferences ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeleteAutomationOptions(automationId=" + automationId + ", copyReferences=" + copyReferences + ")";
    }
}
