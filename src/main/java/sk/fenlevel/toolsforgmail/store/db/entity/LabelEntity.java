/*
 * Immutable label record with id, name and type required non-null, and message and label
 * visibility strings that may be null. Equality and hashing compare all five fields, so a label
 * renamed under the same id is a different value; to match labels by id alone, compare getId.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Entity storing labels.
 */
public final class LabelEntity {
    private final String id;
    private final String name;
    private final String type;
    private final String messageVisibility;
    private final String labelVisibility;

    public LabelEntity(String id, String name, String type, String messageVisibility, String labelVisibility) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.id = id;
        this.name = name;
        this.type = type;
        this.messageVisibility = messageVisibility;
        this.labelVisibility = labelVisibility;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        return this.type;
    }

    public final String getMessageVisibility() {
        return this.messageVisibility;
    }

    public final String getLabelVisibility() {
        return this.labelVisibility;
    }

    @Override
    public int hashCode() {
        String str = this.id;
        int i = 0;
        // The five strings are folded in declaration order with factor 31 between them, and null
        // visibilities add 0. With both visibilities null, the result is ((h(id)*31 + h(name))*31
        // + h(type))*31*31.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        str = this.name;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.type;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.messageVisibility;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.labelVisibility;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof LabelEntity && Intrinsics.areEqual(this.id, ((LabelEntity) obj).id) && Intrinsics.areEqual(this.name, ((LabelEntity) obj).name) && Intrinsics.areEqual(this.type, ((LabelEntity) obj).type) && Intrinsics.areEqual(this.messageVisibility, ((LabelEntity) obj).messageVisibility) && Intrinsics.areEqual(this.labelVisibility, ((LabelEntity) obj).labelVisibility);
        }
        return true;
    }

    @Override
    public String toString() {
        return "LabelEntity(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", messageVisibility=" + this.messageVisibility + ", labelVisibility=" + this.labelVisibility + ")";
    }
}
