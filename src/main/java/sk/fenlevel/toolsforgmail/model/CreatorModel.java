/*
 * Value holder for a creator entry: a required name, plus data and group that may be null. The
 * mask constructor replaces data and group with null as its bits say, then delegates to the first
 * constructor, which is the only place the name is null-checked. equals, hashCode and toString
 * cover all three fields.
 */
package sk.fenlevel.toolsforgmail.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A named creator item with optional data and group.
 */
public final class CreatorModel {

    private final String name;
    private final Object data;
    private final String group;

    public CreatorModel(String name, Object data, String group) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.data = data;
        this.group = group;
    }

    // Bits set in mask select the default (null) for data and group.
    public CreatorModel(String name, Object data, String group, int mask, DefaultConstructorMarker marker) {
        // Mask 6 makes both data and group null whatever was passed, and mask 2 clears only data.
        // Other bits, such as 1, change nothing here, so name is always taken as given.
        this(name, (mask & 2) != 0 ? null : data, (mask & 4) != 0 ? (String) null : group);
    }

    public final String getName() {
        return name;
    }

    public final Object getData() {
        return data;
    }

    public final String getGroup() {
        return group;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this != other) {
            if (other instanceof CreatorModel) {
                CreatorModel creatorModel = (CreatorModel) other;
                // data is compared through its own equals via Intrinsics.areEqual, so the result
                // depends on the type stored there, and null matches only null.
                if (!Intrinsics.areEqual((Object) this.name, (Object) creatorModel.name)
                        || !Intrinsics.areEqual(this.data, creatorModel.data)
                        || !Intrinsics.areEqual((Object) this.group, (Object) creatorModel.group))
                    return false;
            } else return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        java.lang.String nameValue = this.name;
        int groupHash = 0;
        // The result is (h(name)*31 + h(data))*31 + h(group), with null data or group counting as
        // 0. For example, name "a" (hash 97) with both others null gives 97*31*31 = 93217.
        int nameHash = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        java.lang.Object dataValue = this.data;
        int dataHash = ((dataValue != null ? dataValue.hashCode() : 0) + nameHash) * 31;
        java.lang.String groupValue = this.group;
        if (groupValue != null) groupHash = groupValue.hashCode();
        return dataHash + groupHash;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "CreatorModel(name=" + this.name + ", data=" + this.data + ", group=" + this.group + ")";
    }
}
