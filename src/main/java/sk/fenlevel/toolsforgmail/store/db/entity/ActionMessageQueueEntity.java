/*
 * Immutable row linking a message id to an automation id and an action id, plus a numeric id. All
 * three strings must be non-null or the constructor throws. Equality, hashing and text form use
 * all four fields, so the same message, automation and action stored under a different id counts
 * as a different entry.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionMessageQueueEntity {
    private final long id;
    private final String automationId;
    private final String messageId;
    private final String actionId;

    public ActionMessageQueueEntity(long id, String automationId, String messageId, String actionId) {
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        Intrinsics.checkParameterIsNotNull(actionId, "actionId");
        this.id = id;
        this.automationId = automationId;
        this.messageId = messageId;
        this.actionId = actionId;
    }

    public final long getId() {
        return this.id;
    }

    public final String getAutomationId() {
        return this.automationId;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final String getActionId() {
        return this.actionId;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        // The hash starts from the id folded as high XOR low 32 bits, then adds each string after
        // multiplying by 31, in the order automation, message, action. Swapping the messageId and
        // actionId values therefore usually changes the hash.
        return (((((((int) (j ^ (j >>> 32))) * 31) + this.automationId.hashCode()) * 31) + this.messageId.hashCode()) * 31) + this.actionId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ActionMessageQueueEntity) && this.id == ((ActionMessageQueueEntity) obj).id && Intrinsics.areEqual(this.automationId, ((ActionMessageQueueEntity) obj).automationId) && Intrinsics.areEqual(this.messageId, ((ActionMessageQueueEntity) obj).messageId) && Intrinsics.areEqual(this.actionId, ((ActionMessageQueueEntity) obj).actionId);
        }
        return true;
    }

    @Override
    public String toString() {
        return "ActionMessageQueueEntity(id=" + this.id + ", automationId=" + this.automationId + ", messageId=" + this.messageId + ", actionId=" + this.actionId + ")";
    }
}
