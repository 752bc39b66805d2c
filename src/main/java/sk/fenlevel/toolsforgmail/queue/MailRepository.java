package sk.fenlevel.toolsforgmail.queue;

import java.util.List;

import sk.fenlevel.toolsforgmail.options.DownloadAttachmentOptions;
import sk.fenlevel.toolsforgmail.options.GetMessagesOptions;
import sk.fenlevel.toolsforgmail.options.GetMessagesResponse;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.profile.model.Profile;

/**
 * Mail store operations keyed by message id or label name. Only deleteMessage declares a checked
 * throwable.
 */
public interface MailRepository {
    
    public MessageBundle getMessage(String messageId);
    
    public GetMessagesResponse getThread(GetMessagesOptions options);
    
    public byte[] getAttachment(DownloadAttachmentOptions options);
    
    public List<LabelEntity> listLabels();
    
    /**
     * Labels are passed by name, not by label id.
     */
    public void saveLabel(String messageId, String labelName);
    
    public void removeLabel(String messageId, String labelName);
    
    public void deleteMessage(String messageId) throws Throwable;
    
    public Profile getMailStore();
}
