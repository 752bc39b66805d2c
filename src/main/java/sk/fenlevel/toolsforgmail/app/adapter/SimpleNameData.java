/*
 * A name and id pair that never changes, listed by SelectableAdapter, where the id decides which
 * row is highlighted.
 */
package sk.fenlevel.toolsforgmail.app.adapter;

import android.support.annotation.NonNull;

public final class SimpleNameData {
    @NonNull
    private final String name;
    @NonNull
    private final String id;

    public SimpleNameData(@NonNull String name, @NonNull String id) {
        this.name = name;
        this.id = id;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    @NonNull
    public final String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleNameData)) return false;

        SimpleNameData that = (SimpleNameData) o;

        return name.equals(that.name) && id.equals(that.id);

    }

    @Override
    public int hashCode() {
        // For example, name "a" and id "b" hash to 31*97+98 = 3105.
        int result = name.hashCode();
        result = 31 * result + id.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SimpleNameData(name=" + name +
                ", id=" + id +
                ")";
    }
}
