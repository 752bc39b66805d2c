/*
 * Downloads one attachment through the mail repository and writes its bytes into the requested
 * directory, naming the file from the message id and the file name joined by a dash. The resolved
 * path must lie inside the directory's canonical path before anything is written. The method
 * returns the saved path, or null when the repository yields no content.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sk.fenlevel.toolsforgmail.options.DownloadAttachmentOptions;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.queue.MailRepository;

public final class AttachmentSaver extends SingleUseCase<DownloadAttachmentOptions, String> {

    private final MailRepository emailService;

    public AttachmentSaver(MailRepository emailService) {
        this.emailService = emailService;
    }

    @Override
    public String execute(DownloadAttachmentOptions data) throws IOException {

        String result;
        byte[] content = emailService.getAttachment(data);
        if (content != null) {
            String dirPath = data.getDirectory();
            // The slash lets the path be built by concatenation, e.g. directory /sdcard/Mail, id
            // m1 and name a.pdf give /sdcard/Mail/m1-a.pdf.
            if (!dirPath.endsWith("/")) {
                dirPath += "/";
            }
            File directory = new File(dirPath);
            // The mkdirs result is ignored; if the directory is still missing, opening the stream
            // below throws FileNotFoundException.
            directory.mkdirs();
            String filePath = dirPath + data.getMessageId() + "-" + data.getFileName();
            // A file name such as ../../x resolves outside the directory, so the write is refused
            // with an IOException.
            if (!isInsideDirectory(directory, new File(filePath))) {
                throw new IOException("Attachment path is outside of the target directory");
            }
            FileOutputStream fileOut = new FileOutputStream(filePath);
            try {
                fileOut.write(content);
            } finally {
                fileOut.close();
            }
            result = filePath;
        } else {
            result = null;
        }

        return result;
    }

    /**
     * The trailing separator keeps a sibling such as /data/Mail2 from passing the prefix test
     * against /data/Mail.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
