/*
 * A minimal message reference: a message id and the thread id it belongs to, both of which must be
 * non-null. Equality and hashing use both ids, so two stubs with the same message id but different
 * thread ids are not equal.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class MessageStub {

    private final String id;

    private final String threadId;

    /**
     * Throws if either id is null.
     */
    public MessageStub(final String id, final String threadId) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(threadId, "threadId");

        this.id = id;
        this.threadId = threadId;
    }

    public final String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MessageStub)) {
            return false;
        }

        final MessageStub stub = (MessageStub) obj;
        return
            Intrinsics.areEqual(this.id, stub.id) &&
            Intrinsics.areEqual(this.threadId, stub.threadId);
    }

    @Override
    public int hashCode() {
        // Computed as 31 * idHash + threadHash, wrapped to int.
        int result = id.hashCode();
        result = 31 * result + threadId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MessageStub(id=" + id + ", threadId=" + threadId + ")";
    }
}
