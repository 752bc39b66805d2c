/*
 * Holds a reply request: the id of the message being answered and the reply body. Both must be
 * non-null, and an empty body is accepted as given. Equality and hashing compare both strings
 * exactly.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyToMessageOptions {

    private final String messageId;

    private final String body;

    /**
     * Throws if messageId or body is null.
     */
    public ReplyToMessageOptions(final String messageId, final String body) {
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        Intrinsics.checkParameterIsNotNull(body, "body");

        this.messageId = messageId;
        this.body = body;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final String getBody() {
        return body;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ReplyToMessageOptions)) {
            return false;
        }

        final ReplyToMessageOptions options = (ReplyToMessageOptions) obj;
        return
            Intrinsics.areEqual(this.messageId, options.messageId) &&
            Intrinsics.areEqual(this.body, options.body);
    }

    @Override
    public int hashCode() {
        // Computed as 31 * messageHash + bodyHash, wrapped to int.
        int result = messageId.hashCode();
        result = 31 * result + body.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ReplyToMessageOptions(messageId=" + messageId + ", body=" + body + ")";
    }
}
