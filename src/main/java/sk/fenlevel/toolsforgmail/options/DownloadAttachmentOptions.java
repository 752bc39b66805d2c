/*
 * Describes one attachment download: the message and attachment ids that locate the attachment,
 * and the directory and file name that say where to write it. All four strings must be non-null,
 * and nothing else about them is checked. Empty strings or strings containing path separators are
 * therefore stored unchanged and handed on to whatever code reads these values. Equality, hashing
 * and the text form cover all four fields, in declaration order.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadAttachmentOptions {

    private final String messageId;

    private final String attachmentId;

    private final String directory;

    private final String fileName;

    /**
     * The null checks run in parameter order, so if several arguments are null the exception names
     * the first of them, starting with messageId.
     */
    public DownloadAttachmentOptions(final String messageId, final String attachmentId, final String directory, final String fileName) {
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        Intrinsics.checkParameterIsNotNull(attachmentId, "attachmentId");
        Intrinsics.checkParameterIsNotNull(directory, "directory");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");

        this.messageId = messageId;
        this.attachmentId = attachmentId;
        this.directory = directory;
        this.fileName = fileName;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final String getAttachmentId() {
        return attachmentId;
    }

    public final String getDirectory() {
        return directory;
    }

    public final String getFileName() {
        return fileName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DownloadAttachmentOptions)) {
            return false;
        }

        final DownloadAttachmentOptions options = (DownloadAttachmentOptions) obj;
        return
            Intrinsics.areEqual(this.messageId, options.messageId) &&
            Intrinsics.areEqual(this.attachmentId, options.attachmentId) &&
            Intrinsics.areEqual(this.directory, options.directory) &&
            Intrinsics.areEqual(this.fileName, options.fileName);
    }

    @Override
    public int hashCode() {
        // For field hashes a, b, c and d the result is ((a * 31 + b) * 31 + c) * 31 + d, wrapped
        // to int.
        int result = messageId.hashCode();
        result = 31 * result + attachmentId.hashCode();
        result = 31 * result + directory.hashCode();
        result = 31 * result + fileName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DownloadAttachmentOptions(messageId=" + messageId + ", attachmentId=" + attachmentId + ", directory=" + directory + ", fileName=" + fileName + ")";
    }
}
