/*
 * Immutable description of an automation: numeric id, uuid, name, enabled flag, and three optional
 * strings useRulesFrom, useActionsFrom and group that may be null. Only uuid and name are checked
 * non-null. The mask constructor fills defaults, so a new automation can be made from a name
 * alone. equals, hashCode and toString span all seven fields.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import java.util.UUID;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AutomationEntity {

    private final long id;
    private final String uuid;
    private final String name;
    private final boolean enabled;
    private final String useRulesFrom;
    private final String useActionsFrom;
    private final String group;

    public final long getId() {
        return this.id;
    }

    public AutomationEntity(long id, String uuid, String name, boolean enabled, String useRulesFrom, String useActionsFrom, String group) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.uuid = uuid;
        this.name = name;
        this.enabled = enabled;
        this.useRulesFrom = useRulesFrom;
        this.useActionsFrom = useActionsFrom;
        this.group = group;
    }

    /**
     * Mask bits: 1 sets id to 0, 2 sets uuid to a fresh random UUID string, 8 sets enabled to
     * false, and 16, 32 and 64 set the three optional strings to null. Bit 4 has no default, so
     * name is always passed. For example, mask 123 with name "X" gives id 0, a new random uuid,
     * disabled, and no rules, actions or group source. Two calls with that mask produce different
     * uuids and are therefore unequal.
     */
    public /* synthetic */ AutomationEntity(long j, String str, String str2, boolean z, String str3, String str4, String str5, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? 0 : j, (i & 2) != 0 ? UUID.randomUUID().toString() : str, str2, (i & 8) != 0 ? false : z, (i & 16) != 0 ? (String) null : str3, (i & 32) != 0 ? (String) null : str4, (i & 64) != 0 ? (String) null : str5);
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getUseRulesFrom() {
        return this.useRulesFrom;
    }

    public final String getUseActionsFrom() {
        return this.useActionsFrom;
    }

    public final String getGroup() {
        return this.group;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        int i = ((((int) (j ^ (j >>> 32))) * 31) + this.uuid.hashCode()) * 31;
        String str = this.name;
        int i2 = 0;
        int hash = (i + (str != null ? str.hashCode() : 0)) * 31;
        boolean z = this.enabled;
        if (z) {
            z = true;
        }
        int i3 = (hash + (z ? 1 : 0)) * 31;
        str = this.useRulesFrom;
        // Each null optional string contributes 0 before the next multiplication by 31, so nulls
        // keep the hash defined instead of throwing.
        int hash2 = (i3 + (str != null ? str.hashCode() : 0)) * 31;
        str = this.useActionsFrom;
        hash2 = (hash2 + (str != null ? str.hashCode() : 0)) * 31;
        str = this.group;
        if (str != null) {
            i2 = str.hashCode();
        }
        return hash2 + i2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Optional fields are compared with areEqual, which treats two nulls as equal, so two
            // automations both lacking a group still match.
            return (obj instanceof AutomationEntity) && this.id == ((AutomationEntity) obj).id && Intrinsics.areEqual(this.uuid, ((AutomationEntity) obj).uuid) && Intrinsics.areEqual(this.name, ((AutomationEntity) obj).name) && this.enabled == ((AutomationEntity) obj).enabled && Intrinsics.areEqual(this.useRulesFrom, ((AutomationEntity) obj).useRulesFrom) && Intrinsics.areEqual(this.useActionsFrom, ((AutomationEntity) obj).useActionsFrom) && Intrinsics.areEqual(this.group, ((AutomationEntity) obj).group);
        }
        return true;
    }

    @Override
    public String toString() {
        return "AutomationEntity(id=" + this.id + ", uuid=" + this.uuid + ", name=" + this.name + ", enabled=" + this.enabled + ", useRulesFrom=" + this.useRulesFrom + ", useActionsFrom=" + this.useActionsFrom + ", group=" + this.group + ")";
    }
}
