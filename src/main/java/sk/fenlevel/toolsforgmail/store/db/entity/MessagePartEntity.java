/*
 * Holds one part of a message: numeric and uuid identifiers, an optional parent link, a type, the
 * owning message id, a part id, a MIME type, an optional file name, a body, an attachment id, a
 * size and header pairs. Only uuid, type, messageId, mimeType and headers are checked for null, so
 * parentId, partId, fileName, body and attachmentId may be null. Equality and hashing span all
 * twelve fields, so parts that differ only in body text or in header order are unequal.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MessagePartEntity {

    private final long id;
    private final String uuid;
    /**
     * May be null; hashCode then adds 0 for it, and equals treats two nulls as equal through the
     * null-safe areEqual.
     */
    private final String parentId;
    private final String type;
    private final String messageId;
    private final String partId;
    private final String mimeType;
    private final String fileName;
    private final String body;
    private final String attachmentId;
    private final int size;
    /**
     * Each entry is a Pair of two strings, kept in list order; the list is stored as given, not
     * copied.
     */
    private final List<Pair<String, String>> headers;

    /**
     * A null in any of the five checked arguments throws before any field is assigned; the other
     * five strings are taken as they come, null included.
     */
    public MessagePartEntity(long id, String uuid, String parentId, String type, String messageId, String partId, String mimeType, String fileName, String body, String attachmentId, int size, List<Pair<String, String>> headers) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        Intrinsics.checkParameterIsNotNull(mimeType, "mimeType");
        Intrinsics.checkParameterIsNotNull(headers, "headers");
        this.id = id;
        this.uuid = uuid;
        this.parentId = parentId;
        this.type = type;
        this.messageId = messageId;
        this.partId = partId;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.body = body;
        this.attachmentId = attachmentId;
        this.size = size;
        this.headers = headers;
    }

    public final long getId() {
        return id;
    }

    public final String getUuid() {
        return uuid;
    }

    public final String getParentId() {
        return parentId;
    }

    public final String getType() {
        return type;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final String getPartId() {
        return partId;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getBody() {
        return body;
    }

    public final String getAttachmentId() {
        return attachmentId;
    }

    public final int getSize() {
        return size;
    }

    public final List<Pair<String, String>> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        // Prints every field with the body in full, so the output grows with the body's length.
        return "MessagePartEntity(id=" +
            "" + id + ", uuid=" +
            "" + uuid + ", parentId=" +
            "" + parentId + ", type=" +
            "" + type + ", messageId=" +
            "" + messageId + ", partId=" +
            "" + partId + ", mimeType=" +
            "" + mimeType + ", fileName=" +
            "" + fileName + ", body=" +
            "" + body + ", attachmentId=" +
            "" + attachmentId + ", size=" +
            "" + size + ", headers=" +
            "" + headers + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessagePartEntity)) return false;
        MessagePartEntity that = (MessagePartEntity) other;
        // The primitives id and size compare with ==, and the strings and header list compare
        // through the null-safe areEqual; the && chain stops at the first mismatch.
        return id == that.id && Intrinsics.areEqual(uuid, that.uuid) && Intrinsics.areEqual(parentId, that.parentId) && Intrinsics.areEqual(type, that.type) && Intrinsics.areEqual(messageId, that.messageId) && Intrinsics
            .areEqual(partId, that.partId) && Intrinsics.areEqual(mimeType, that.mimeType) && Intrinsics.areEqual(fileName, that.fileName) && Intrinsics.areEqual(body, that.body) && Intrinsics.areEqual(
            attachmentId, that.attachmentId) && size == that.size && Intrinsics.areEqual(headers, that.headers);
    }

    @Override
    public int hashCode() {
        // The long id is folded by xoring its top 32 bits into its low 32, so an id of 5 hashes to
        // 5 before the other fields are mixed in.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (messageId != null ? messageId.hashCode() : 0);
        result = 31 * result + (partId != null ? partId.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (attachmentId != null ? attachmentId.hashCode() : 0);
        // The int size is mixed in as it is, with no folding, unlike the long id at the start.
        result = 31 * result + size;
        result = 31 * result + (headers != null ? headers.hashCode() : 0);
        return result;
    }
}
