/*
 * Immutable request describing which label to add to which message, along with a flag that the
 * caller sets to say whether the backend should be updated too. Both ids are checked for null when
 * an instance is built. Equality, hashing and the text form cover all three fields, so two
 * instances with the same values can stand in for each other as map keys.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class AddLabelOptions {

    private final String labelId;

    private final String messageId;

    private final boolean updateBackend;

    /**
     * Throws before any field is set if either id is null. The updateBackend flag accepts either
     * value without a check.
     */
    public AddLabelOptions(final String labelId, final String messageId, final boolean updateBackend) {
        Intrinsics.checkParameterIsNotNull(labelId, "labelId");
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");

        this.labelId = labelId;
        this.messageId = messageId;
        this.updateBackend = updateBackend;
    }

    /**
     * The two-argument form always sets updateBackend to true.
     */
    public AddLabelOptions(final String labelId, final String messageId) {
        this(labelId, messageId, true);
    }

    public final String getLabelId() {
        return labelId;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final boolean getUpdateBackend() {
        return updateBackend;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AddLabelOptions)) {
            return false;
        }

        final AddLabelOptions options = (AddLabelOptions) obj;
        return
            Intrinsics.areEqual(this.labelId, options.labelId) &&
            Intrinsics.areEqual(this.messageId, options.messageId) &&
            this.updateBackend == options.updateBackend;
    }

    @Override
    public int hashCode() {
        // Mixes the fields by multiplying by 31 at each step. The flag adds 1 when true and 0 when
        // false, so two instances that differ only in the flag have hashes exactly 1 apart.
        int result = labelId.hashCode();
        result = 31 * result + messageId.hashCode();
        result = 31 * result + (updateBackend ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AddLabelOptions(labelId=" + labelId + ", messageId=" + messageId + ", updateBackend=" + updateBackend + ")";
    }
}
