/*
 * Pairs a long id with a non-null message id string as a value object whose equals and hashCode
 * cover both fields.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import kotlin.jvm.internal.Intrinsics;

public final class MessageQueueEntity {

    private final long id;
    private final String messageId;

    public MessageQueueEntity(long id, String messageId) {
        // A null messageId throws at once; the long id needs no check.
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        this.id = id;
        this.messageId = messageId;
    }

    public final long getId() {
        return id;
    }

    public final String getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return "MessageQueueEntity(id=" +
            "" + id + ", messageId=" +
            "" + messageId + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessageQueueEntity)) return false;
        MessageQueueEntity that = (MessageQueueEntity) other;
        return id == that.id && Intrinsics.areEqual(messageId, that.messageId);
    }

    @Override
    public int hashCode() {
        // For id 1 the start is 1, so the result is 31 plus the message id's hash, wrapping on int
        // overflow.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (messageId != null ? messageId.hashCode() : 0);
        return result;
    }
}
