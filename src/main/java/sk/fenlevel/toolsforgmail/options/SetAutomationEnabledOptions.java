/*
 * Immutable value holder for an automation's uuid and the desired enabled state, with value-based
 * equals, hashCode and toString. The uuid must be non-null at construction.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class SetAutomationEnabledOptions {
    
    public SetAutomationEnabledOptions(String uuid, boolean enabled) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        this.uuid = uuid;
        this.enabled = enabled;
    }

    private final String uuid;

    public final String getUuid() {
        return this.uuid;
    }
    private final boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SetAutomationEnabledOptions)) {
            return false;
        }
        SetAutomationEnabledOptions other_ = (SetAutomationEnabledOptions)other;
        if(!Intrinsics.areEqual((Object)this.uuid, (Object)other_.uuid)) {
            return false;
        }
        // Instances that differ only in enabled are not equal, so true and false requests for one
        // uuid are kept apart.
        return this.enabled == other_.enabled;
    }

    @Override
    public int hashCode() {
        int n = 0;
        n = n * 31 + (this.uuid != null ? this.uuid.hashCode() : 0);
        // The flag maps to 1 or 0; for a uuid hashing to 10, enabled gives 311 and disabled gives
        // 310.
        return 31 * n + (this.enabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SetAutomationEnabledOptions(uuid=" + this.uuid + ", enabled=" + this.enabled + ")";
    }
}
