/*
 * Immutable identity of an action: a database id and a uuid. The no-argument constructor gives id
 * 0 and a random UUID string, and equals, hashCode and toString all use both fields.
 */
package sk.fenlevel.toolsforgmail.app.automation.base;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Persisted identity of an action: its row id (0 until stored) and its uuid.
 */
public final class BaseActionModel {

    private final long databaseId;
    private final String uuid;

    public BaseActionModel() {
        this(0L, UUID.randomUUID().toString());
    }

    public BaseActionModel(long databaseId, String uuid) {
        // A null uuid throws here, so every instance has one and hashCode can call uuid.hashCode()
        // without a null check.
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        this.databaseId = databaseId;
        this.uuid = uuid;
    }

    public final BaseActionModel copy(long databaseId, String uuid) {
        return new BaseActionModel(databaseId, uuid);
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    public final String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BaseActionModel)) {
            return false;
        }
        BaseActionModel model = (BaseActionModel) other;
        return databaseId == model.databaseId && Intrinsics.areEqual(uuid, model.uuid);
    }

    @Override
    public int hashCode() {
        // The long id is folded to an int by XORing its high and low 32 bits. For id 1 and a uuid
        // whose hash is h, the result is 31 + h.
        return 31 * (int) (databaseId ^ (databaseId >>> 32)) + uuid.hashCode();
    }

    @Override
    public String toString() {
        return "BaseActionModel(databaseId=" + databaseId + ", uuid=" + uuid + ")";
    }
}
