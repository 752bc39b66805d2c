/*
 * Contract the sync code uses for the mail store: messages come back as MessageBundle, listing
 * goes through option and response objects, and attachments arrive as raw bytes. Labels can be
 * listed, created by name, and added to or removed from one message.
 */
package sk.fenlevel.toolsforgmail.queue;

import java.util.List;

import sk.fenlevel.toolsforgmail.options.DownloadAttachmentOptions;
import sk.fenlevel.toolsforgmail.options.GetMessagesOptions;
import sk.fenlevel.toolsforgmail.options.GetMessagesResponse;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.profile.model.Profile;

/**
 * Mail store operations keyed by message id or label id. Only createLabel declares a checked
 * throwable.
 */
public interface MailRepository {
    
    public MessageBundle getMessage(String messageId);
    
    public GetMessagesResponse getMessages(GetMessagesOptions options);
    
    public byte[] getAttachment(DownloadAttachmentOptions options);
    
    public List<LabelEntity> getLabels();
    
    /**
     * labelId comes before messageId here and in removeLabel; both are String, so swapped
     * arguments still compile.
     */
    public void addLabel(String labelId, String messageId);
    
    public void removeLabel(String labelId, String messageId);
    
    public void createLabel(String name) throws Throwable;
    
    public Profile getProfile();
}
