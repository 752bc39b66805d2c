package sk.fenlevel.toolsforgmail.app.automation.base;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Persisted identity of a rule: its row id (0 until stored), its uuid and the uuid of the holder
 * rule it sits under (null for the root).
 */
public final class BaseRuleModel {

    private final long id;
    private final String uuid;
    private final String parentId;

    public BaseRuleModel() {
        this(0L, UUID.randomUUID().toString(), null);
    }

    public BaseRuleModel(long id, String uuid, String parentId) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        this.id = id;
        this.uuid = uuid;
        this.parentId = parentId;
    }

    // Each set bit of mask keeps the model's own field: 1 id, 2 uuid, 4 parentId.
    public static BaseRuleModel copy(BaseRuleModel model, long id, String uuid, String parentId, int mask, Object marker) {
        return model.copy((mask & 1) != 0 ? model.id : id, (mask & 2) != 0 ? model.uuid : uuid,
                (mask & 4) != 0 ? model.parentId : parentId);
    }

    public final BaseRuleModel copy(long id, String uuid, String parentId) {
        return new BaseRuleModel(id, uuid, parentId);
    }

    public final long getId() {
        return id;
    }

    public final String getUuid() {
        return uuid;
    }

    public final String getParentId() {
        return parentId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BaseRuleModel)) {
            return false;
        }
        BaseRuleModel model = (BaseRuleModel) other;
        return id == model.id && Intrinsics.areEqual(uuid, model.uuid) && Intrinsics.areEqual(parentId, model.parentId);
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + uuid.hashCode();
        return 31 * result + (parentId != null ? parentId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BaseRuleModel(id=" + id + ", uuid=" + uuid + ", parentId=" + parentId + ")";
    }
}
