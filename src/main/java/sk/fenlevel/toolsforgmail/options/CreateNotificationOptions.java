/*
 * Carries the content of one notification: its title and text, whether to play a sound and whether
 * to vibrate, a type string, and an attached data object. All four reference fields must be
 * non-null at construction, which is why hashCode calls hashCode on each of them without a null
 * check. Equality compares every field, and the data object is compared through its own equals, so
 * how two instances compare depends partly on the runtime class of data.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class CreateNotificationOptions {

    private final String title;

    private final String text;

    private final boolean sound;

    private final boolean vibrate;

    private final String type;

    /**
     * Declared as Object, so any non-null value is accepted here. Its equals and hashCode feed
     * directly into this class's equals and hashCode.
     */
    private final Object data;

    /**
     * Throws if title, text, type or data is null. The two booleans take either value.
     */
    public CreateNotificationOptions(final String title, final String text,
        final boolean sound, final boolean vibrate,
        final String type, final Object data) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(data, "data");

        this.title = title;
        this.text = text;
        this.sound = sound;
        this.vibrate = vibrate;
        this.type = type;
        this.data = data;
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }

    public final boolean getSound() {
        return sound;
    }

    public final boolean getVibrate() {
        return vibrate;
    }

    public final String getType() {
        return type;
    }

    public final Object getData() {
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CreateNotificationOptions)) {
            return false;
        }

        final CreateNotificationOptions options = (CreateNotificationOptions) obj;
        return
            Intrinsics.areEqual(this.title, options.title) &&
            Intrinsics.areEqual(this.text, options.text) &&
            this.sound == options.sound &&
            this.vibrate == options.vibrate &&
            Intrinsics.areEqual(this.type, options.type) &&
            Intrinsics.areEqual(this.data, options.data);
    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + text.hashCode();
        // Each boolean adds 1 or 0 after the running result is multiplied by 31. For example, with
        // sound true and vibrate false, the first step adds 1 and the second adds 0.
        result = 31 * result + (sound ? 1 : 0);
        result = 31 * result + (vibrate ? 1 : 0);
        result = 31 * result + type.hashCode();
        result = 31 * result + data.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CreateNotificationOptions(title=" + title + ", text=" + text + ", sound=" + sound + ", vibrate=" + vibrate + ", type=" + type + ", data=" + data + ")";
    }
}
