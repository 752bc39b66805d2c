/*
 * Immutable record of one action, tied to an automation through the automationId string and
 * carrying a numeric id, uuid, type, groups string, data payload string and integer position. All
 * five string fields are checked non-null on construction and again in copy, so a null for any of
 * them throws before an object exists. equals, hashCode and toString cover all seven fields, so
 * two actions with the same uuid but different positions are unequal. copy$default builds a
 * changed copy by keeping source fields wherever its mask bit is set.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionEntity {

    private final long id;
    private final String uuid;
    private final String automationId;
    private final String type;
    private final String groups;
    private final String data;
    private final int position;

    public final long getId() {
        return this.id;
    }

    public ActionEntity(long id, String uuid, String automationId, String type, String groups, String data, int position) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(groups, "groups");
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.id = id;
        this.uuid = uuid;
        this.automationId = automationId;
        this.type = type;
        this.groups = groups;
        this.data = data;
        this.position = position;
    }

    /**
     * Mask bits 1, 2, 4, 8, 16, 32 and 64 map in order to id, uuid, automationId, type, groups,
     * data and position, and a set bit keeps the source value. For example, mask 63 with position
     * argument 5 returns a copy whose only change is position 5.
     */
    public static /* synthetic */ ActionEntity copy$default(ActionEntity actionEntity, long j, String str, String str2, String str3, String str4, String str5, int i, int i2, Object obj) {
        int i3 = i2;
        return actionEntity.copy((i3 & 1) != 0 ? actionEntity.id : j, (i3 & 2) != 0 ? actionEntity.uuid : str, (i3 & 4) != 0 ? actionEntity.automationId : str2, (i3 & 8) != 0 ? actionEntity.type : str3, (i3 & 16) != 0 ? actionEntity.groups : str4, (i3 & 32) != 0 ? actionEntity.data : str5, (i3 & 64) != 0 ? actionEntity.position : i);
    }

    /**
     * The result goes through the constructor, so it is a new object and the argument checks run
     * again even for values taken from the source.
     */
    public final ActionEntity copy(long j, String uuid, String automationId, String type, String groups, String data, int i) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(groups, "groups");
        Intrinsics.checkParameterIsNotNull(data, "data");
        ActionEntity actionEntity = new ActionEntity(j, uuid, automationId, type, groups, data, i);
        return actionEntity;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final String getAutomationId() {
        return this.automationId;
    }

    public final String getType() {
        return this.type;
    }

    public final String getGroups() {
        return this.groups;
    }

    public final String getData() {
        return this.data;
    }

    public final int getPosition() {
        return this.position;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        // The id is folded as high XOR low 32 bits, then each string is mixed in with factor 31 in
        // declaration order. Position is added unmultiplied at the end, so positions 3 and 4 give
        // hashes exactly 1 apart when everything else matches.
        return (((((((((((((int) (j ^ (j >>> 32))) * 31) + this.uuid.hashCode()) * 31) + this.automationId.hashCode()) * 31) + this.type.hashCode()) * 31) + this.groups.hashCode()) * 31) + this.data.hashCode()) * 31) + this.position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The fields are compared in declaration order, and the first mismatch ends the check.
            return (obj instanceof ActionEntity) && this.id == ((ActionEntity) obj).id && Intrinsics.areEqual(this.uuid, ((ActionEntity) obj).uuid) && Intrinsics.areEqual(this.automationId, ((ActionEntity) obj).automationId) && Intrinsics.areEqual(this.type, ((ActionEntity) obj).type) && Intrinsics.areEqual(this.groups, ((ActionEntity) obj).groups) && Intrinsics.areEqual(this.data, ((ActionEntity) obj).data) && this.position == ((ActionEntity) obj).position;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ActionEntity(id=" + this.id + ", uuid=" + this.uuid + ", automationId=" + this.automationId + ", type=" + this.type + ", groups=" + this.groups + ", data=" + this.data + ", position=" + this.position + ")";
    }
}
