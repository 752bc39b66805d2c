/*
 * Holds a rule record: a long id, a uuid, an automation id, a type, an optional parent id, and
 * groups and data kept as plain strings. The constructor null-checks every string except parentId.
 * Equals and hashCode use all seven fields, so two rules match only when each field is identical,
 * including the raw groups and data text.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import kotlin.jvm.internal.Intrinsics;

public final class RuleEntity {

    private final long id;
    private final String uuid;
    private final String automationId;
    private final String type;
    /**
     * The only nullable field; equals treats two null parent ids as equal, and hashCode adds 0 for
     * it.
     */
    private final String parentId;
    /**
     * Stored as one string with no parsing here, so any structure inside it is left to callers.
     */
    private final String groups;
    private final String data;

    public RuleEntity(long id, String uuid, String automationId, String type, String parentId, String groups, String data) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(groups, "groups");
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.id = id;
        this.uuid = uuid;
        this.automationId = automationId;
        this.type = type;
        this.parentId = parentId;
        this.groups = groups;
        this.data = data;
    }

    public final long getId() {
        return id;
    }

    public final String getUuid() {
        return uuid;
    }

    public final String getAutomationId() {
        return automationId;
    }

    public final String getType() {
        return type;
    }

    public final String getParentId() {
        return parentId;
    }

    public final String getGroups() {
        return groups;
    }

    public final String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RuleEntity(id=" +
            "" + id + ", uuid=" +
            "" + uuid + ", automationId=" +
            "" + automationId + ", type=" +
            "" + type + ", parentId=" +
            "" + parentId + ", groups=" +
            "" + groups + ", data=" +
            "" + data + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RuleEntity)) return false;
        RuleEntity that = (RuleEntity) other;
        // The chain short-circuits and compares the long id first, before any string.
        return id == that.id && Intrinsics.areEqual(uuid, that.uuid) && Intrinsics.areEqual(automationId, that.automationId) && Intrinsics.areEqual(type, that.type) && Intrinsics.areEqual(parentId, that.parentId) && Intrinsics
            .areEqual(groups, that.groups) && Intrinsics.areEqual(data, that.data);
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int by xoring its high and low halves, which matches what
        // Long.hashCode returns for the same value.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (automationId != null ? automationId.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        result = 31 * result + (groups != null ? groups.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }
}
