/*
 * Describes one row for HeaderAdapter and never changes: display text, a header flag, an id, and a
 * view type used as an index into the adapter's layouts. Two instances are equal only when all
 * four fields match.
 */
package sk.fenlevel.toolsforgmail.app.adapter;

import android.support.annotation.NonNull;

public final class HeaderNameData {
    @NonNull
    private final String name;
    private final boolean isHeader;
    @NonNull
    private final String id;
    private final int viewType;

    public HeaderNameData(@NonNull String name, boolean isHeader, @NonNull String id, int viewType) {
        this.name = name;
        this.isHeader = isHeader;
        this.id = id;
        this.viewType = viewType;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    public final boolean isHeader() {
        return isHeader;
    }

    @NonNull
    public final String getId() {
        return id;
    }

    public final int getViewType() {
        return viewType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeaderNameData)) return false;

        HeaderNameData that = (HeaderNameData) o;

        return name.equals(that.name)
                && isHeader == that.isHeader
                && id.equals(that.id)
                && viewType == that.viewType;

    }

    @Override
    public int hashCode() {
        // For example, name "a", isHeader false, id "b" and viewType 0 give ((97*31+0)*31+98)*31+0
        // = 2892765.
        int result = name.hashCode();
        result = 31 * result + (isHeader ? 1 : 0);
        result = 31 * result + id.hashCode();
        result = 31 * result + viewType;
        return result;
    }

    @Override
    public String toString() {
        return "HeaderNameData(name=" + name +
                ", isHeader=" + isHeader +
                ", id=" + id +
                ", viewType=" + viewType +
                ")";
    }
}
