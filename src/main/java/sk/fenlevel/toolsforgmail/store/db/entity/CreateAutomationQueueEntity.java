/*
 * Immutable wrapper for a single message id that rejects null at construction. Equality and hash
 * depend only on that id, so two instances with the same message id are interchangeable as set or
 * map keys.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import kotlin.jvm.internal.Intrinsics;

public final class CreateAutomationQueueEntity {
    private final String messageId;

    public CreateAutomationQueueEntity(String messageId) {
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        this.messageId = messageId;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    @Override
    public int hashCode() {
        String str = this.messageId;
        // The result is exactly the message id's own string hash.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CreateAutomationQueueEntity) && Intrinsics.areEqual(this.messageId, ((CreateAutomationQueueEntity) obj).messageId);
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        return "CreateAutomationQueueEntity(messageId=" + this.messageId + ")";
    }
}
