/*
 * Holds one row for AutomationAdapter: a display name, an id, an enabled flag and an optional
 * payload. The class has no setter, so the enabled state is fixed at construction, and a new state
 * needs a new instance.
 */
package sk.fenlevel.toolsforgmail.app.adapter;

import android.support.annotation.NonNull;

public final class EnablableNameData {
    private final String name;
    private final String id;
    private boolean enabled;
    private final Object data;

    public EnablableNameData(@NonNull String name, @NonNull String id, boolean enabled, Object data) {
        this.name = name;
        this.id = id;
        this.enabled = enabled;
        this.data = data;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    @NonNull
    public final String getId() {
        return id;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Object getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EnablableNameData)) return false;

        EnablableNameData that = (EnablableNameData) o;

        if (!name.equals(that.name)) return false;
        if (!id.equals(that.id)) return false;
        if (enabled != that.enabled) return false;
        // Two null payloads compare equal, while a null payload against a non-null one is unequal.
        return data != null ? data.equals(that.data) : that.data == null;

    }

    @Override
    public int hashCode() {
        // For example, name "a", id "b", enabled true and null data give ((97*31+98)*31+1)*31+0 =
        // 2983936.
        int result = name.hashCode();
        result = 31 * result + id.hashCode();
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EnablabableNameData(name=" + name +
                ", id=" + id +
                ", enabled=" + enabled +
                ", data=" + data +
                ")";
    }
}
