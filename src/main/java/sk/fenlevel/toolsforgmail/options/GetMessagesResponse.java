/*
 * Holds one page of a message listing: the message stubs returned and a pagination string, which
 * may be null. Only the list is checked for null, and it is stored as given. Equality and hashing
 * follow the list's current contents, in order.
 */
package sk.fenlevel.toolsforgmail.options;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GetMessagesResponse {

    private final List<MessageStub> messages;

    private final String pagination;

    public GetMessagesResponse(final List<MessageStub> messages, final String pagination) {
        Intrinsics.checkParameterIsNotNull(messages, "messages");

        this.messages = messages;
        this.pagination = pagination;
    }

    public final List<MessageStub> getMessages() {
        return messages;
    }

    public final String getPagination() {
        return pagination;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof GetMessagesResponse)) {
            return false;
        }

        final GetMessagesResponse response = (GetMessagesResponse) obj;
        return
            Intrinsics.areEqual(this.messages, response.messages) &&
            Intrinsics.areEqual(this.pagination, response.pagination);
    }

    @Override
    public int hashCode() {
        int result = messages.hashCode();
        // A null pagination adds 0. By the List contract an empty list hashes to 1, so an empty
        // list with a null pagination hashes to 31.
        result = 31 * result + (pagination != null ? pagination.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GetMessagesResponse(messages=" + messages + ", pagination=" + pagination + ")";
    }
}
