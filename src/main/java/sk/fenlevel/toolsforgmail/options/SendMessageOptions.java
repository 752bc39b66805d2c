/*
 * Immutable holder for a message's subject, body and recipient, with value-based equals, hashCode
 * and toString. All three must be non-null at construction, though an empty string still passes.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class SendMessageOptions {
    
    public SendMessageOptions(String subject, String body, String to) {
        Intrinsics.checkParameterIsNotNull(subject, "subject");
        Intrinsics.checkParameterIsNotNull(body, "body");
        Intrinsics.checkParameterIsNotNull(to, "to");
        this.subject = subject;
        this.body = body;
        this.to = to;
    }

    private final String subject;

    public final String getSubject() {
        return this.subject;
    }
    private final String body;

    public final String getBody() {
        return this.body;
    }
    private final String to;

    public final String getTo() {
        return this.to;
    }

    @Override
    public boolean equals(Object other) {
        // All three fields must match by equals; they are checked as subject, body, then
        // recipient, and the check stops at the first mismatch.
        return this == other || other instanceof SendMessageOptions && Intrinsics.areEqual((Object)this.subject, (Object)((SendMessageOptions)other).subject) && Intrinsics.areEqual((Object)this.body, (Object)((SendMessageOptions)other).body) && Intrinsics.areEqual((Object)this.to, (Object)((SendMessageOptions)other).to);
    }

    @Override
    public int hashCode() {
        int n = 0;
        // With n at 0 this folds to 31*31*h(subject) + 31*h(body) + h(to); for example subject "a"
        // (97), body "b" (98) and to "c" (99) give 93217 + 3038 + 99 = 96354.
        return 31 * (31 * (n * 31 + (this.subject != null ? this.subject.hashCode() : 0)) + (this.body != null ? this.body.hashCode() : 0)) + (this.to != null ? this.to.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SendMessageOptions(subject=" + this.subject + ", body=" + this.body + ", to=" + this.to + ")";
    }
}
