/*
 * Holds one message's identifiers, subject, received time, referenced ids and label list as a
 * value object whose equality and hash cover all seven fields. The constructor rejects a null for
 * any reference argument, so every field but the primitive received starts out non-null. The
 * getters hand back the stored references, and only the labels can later be swapped, through
 * setLabels. Equal contents give equal hashes, so instances can be compared or keyed by value.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MessageEntity {

    private final String id;
    private final String threadId;
    private final String subject;
    private final long received;
    private final String messageId;
    /**
     * The list passed in is stored itself, not copied, so later changes the caller makes to it
     * show through getReferences, equals and hashCode.
     */
    private final List<String> references;
    /**
     * This is the only non-final field. An MessageEntity stored as a HashMap key or in a HashSet must
     * not have its labels replaced while stored, or its hash changes and lookups miss it.
     */
    private List<String> labels;

    /**
     * Each Kotlin runtime null check throws at once on a null argument, before any field is
     * assigned, so the constructor never returns a partly filled instance.
     */
    public MessageEntity(String id, String threadId, String subject, long received, String messageId, List<String> references, List<String> labels) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(threadId, "threadId");
        Intrinsics.checkParameterIsNotNull(subject, "subject");
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        Intrinsics.checkParameterIsNotNull(references, "references");
        Intrinsics.checkParameterIsNotNull(labels, "labels");
        this.id = id;
        this.threadId = threadId;
        this.subject = subject;
        this.received = received;
        this.messageId = messageId;
        this.references = references;
        this.labels = labels;
    }

    public final String getId() {
        return id;
    }

    public final List<String> getLabels() {
        return labels;
    }

    /**
     * Replaces the whole list reference after a null check; two entities that were equal before
     * the call stop being equal if the new list differs.
     */
    public final void setLabels(List<String> labels) {
        Intrinsics.checkParameterIsNotNull(labels, "<set-?>");
        this.labels = labels;
    }

    public final String getThreadId() {
        return threadId;
    }

    public final String getSubject() {
        return subject;
    }

    public final long getReceived() {
        return received;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final List<String> getReferences() {
        return references;
    }



    @Override
    public String toString() {
        return "MessageEntity(id=" +
            "" + id + ", threadId=" +
            "" + threadId + ", subject=" +
            "" + subject + ", received=" +
            "" + received + ", messageId=" +
            "" + messageId + ", references=" +
            "" + references + ", labels=" +
            "" + labels + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessageEntity)) return false;
        MessageEntity that = (MessageEntity) other;
        return Intrinsics.areEqual(id, that.id) && Intrinsics.areEqual(threadId, that.threadId) && Intrinsics.areEqual(subject, that.subject) && received == that.received && Intrinsics.areEqual(messageId, that.messageId) && Intrinsics.areEqual(references, that.references) && Intrinsics.areEqual(labels, that.labels);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (threadId != null ? threadId.hashCode() : 0);
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        // Folds the 64-bit time into 32 bits by xoring its high half into its low half; for
        // received 0x100000005 the high half 1 xor the low half 5 gives 4.
        result = 31 * result + (int) (received ^ (received >>> 32));
        result = 31 * result + (messageId != null ? messageId.hashCode() : 0);
        result = 31 * result + (references != null ? references.hashCode() : 0);
        result = 31 * result + (labels != null ? labels.hashCode() : 0);
        return result;
    }
}
