/*
 * Holds an int id, title and text, sound and vibrate flags, a type, a data string and an account
 * as one value. Every string argument is null-checked at construction, so all fields stay non-null
 * for the life of the object. Equals and hashCode cover all eight fields.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationEntity {

    private final int id;
    private final String title;
    private final String text;
    private final boolean sound;
    private final boolean vibrate;
    private final String type;
    private final String data;
    private final String account;

    /**
     * A null title, text, type, data or account throws before any field is set; an empty string
     * passes.
     */
    public NotificationEntity(int id, String title, String text, boolean sound, boolean vibrate, String type, String data, String account) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(account, "account");
        this.id = id;
        this.title = title;
        this.text = text;
        this.sound = sound;
        this.vibrate = vibrate;
        this.type = type;
        this.data = data;
        this.account = account;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }

    public final boolean isSound() {
        return sound;
    }

    public final boolean isVibrate() {
        return vibrate;
    }

    public final String getType() {
        return type;
    }

    public final String getData() {
        return data;
    }

    public final String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "NotificationEntity(id=" +
            "" + id + ", title=" +
            "" + title + ", text=" +
            "" + text + ", sound=" +
            "" + sound + ", vibrate=" +
            "" + vibrate + ", type=" +
            "" + type + ", data=" +
            "" + data + ", account=" +
            "" + account + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotificationEntity)) return false;
        NotificationEntity that = (NotificationEntity) other;
        // Both flags take part in equality, so entries that are otherwise identical but differ
        // only in sound or vibrate are unequal.
        return id == that.id && Intrinsics.areEqual(title, that.title) && Intrinsics.areEqual(text, that.text) && sound == that.sound && vibrate == that.vibrate && Intrinsics.areEqual(
            type, that.type) && Intrinsics.areEqual(data, that.data) && Intrinsics.areEqual(account, that.account);
    }

    @Override
    public int hashCode() {
        // The int id seeds the hash directly, with no folding needed.
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        // Each flag adds 1 when true and 0 when false after the multiply; with sound true this
        // step gives 31 times the running value plus 1.
        result = 31 * result + (sound ? 1 : 0);
        result = 31 * result + (vibrate ? 1 : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        // All strings here are non-null once constructed, so the zero branches of these checks
        // cannot be reached through the constructor.
        result = 31 * result + (account != null ? account.hashCode() : 0);
        return result;
    }
}
