/*
 * Holds one row for EnablableHeaderAdapter: styled text, a header flag, an id, a view type used as
 * an index into the adapter's layouts, a mutable enabled flag and an optional payload. Equality
 * and hashing cover every field, including the current enabled state, so the same instance
 * compares differently before and after setEnabled.
 */
package sk.fenlevel.toolsforgmail.app.adapter;

import android.support.annotation.NonNull;
import android.text.Spanned;

public final class EnablableHeaderNameData {
    @NonNull
    private final Spanned name;
    private final boolean isHeader;
    @NonNull
    private final String id;
    private final int viewType;
    /**
     * This is the only mutable field, and equals and hashCode both read it, so calling setEnabled
     * changes the object's hash.
     */
    private boolean enabled;
    /**
     * The payload may be null, and two null payloads compare equal.
     */
    private final Object data;

    public EnablableHeaderNameData(@NonNull Spanned name, boolean isHeader, @NonNull String id, int viewType,
                                   boolean enabled, Object data) {
        this.name = name;
        this.isHeader = isHeader;
        this.id = id;
        this.viewType = viewType;
        this.enabled = enabled;
        this.data = data;
    }

    @NonNull
    public final Spanned getName() {
        return name;
    }

    public final boolean isHeader() {
        return isHeader;
    }

    public final int getViewType() {
        return viewType;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Object getData() {
        return data;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EnablableHeaderNameData)) return false;

        EnablableHeaderNameData that = (EnablableHeaderNameData) o;

        return name.equals(that.name)
                && isHeader == that.isHeader
                && id.equals(that.id)
                && viewType == that.viewType
                && enabled == that.enabled
                && (data != null ? data.equals(that.data) : that.data == null);

    }

    @Override
    public int hashCode() {
        // Fields are combined in declaration order with the usual multiplier of 31, and each
        // boolean counts as 1 or 0.
        int result = name.hashCode();
        result = 31 * result + (isHeader ? 1 : 0);
        result = 31 * result + id.hashCode();
        result = 31 * result + viewType;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EnablableHeaderNameData(name=" + name +
                ", isHeader=" + isHeader +
                ", id=" + id +
                ", viewType=" + viewType +
                ", enabled=" + enabled +
                ", data=" + data +
                ")";
    }
}
