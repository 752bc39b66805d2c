/*
 * Pairs an automation id with the new name to give it. Both must be non-null, but an empty name is
 * accepted. Two instances are equal only when both strings match exactly, case included.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class RenameAutomationOptions {

    private final String automationId;

    private final String name;

    /**
     * Throws if automationId or name is null.
     */
    public RenameAutomationOptions(final String automationId, final String name) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(name, "name");

        this.automationId = automationId;
        this.name = name;
    }

    public final String getAutomationId() {
        return automationId;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof RenameAutomationOptions)) {
            return false;
        }

        final RenameAutomationOptions options = (RenameAutomationOptions) obj;
        return
            Intrinsics.areEqual(this.automationId, options.automationId) &&
            Intrinsics.areEqual(this.name, options.name);
    }

    @Override
    public int hashCode() {
        // Computed as 31 * idHash + nameHash, wrapped to int.
        int result = automationId.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RenameAutomationOptions(automationId=" + automationId + ", name=" + name + ")";
    }
}
