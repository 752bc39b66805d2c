package sk.fenlevel.toolsforgmail.store.db.dao;

import sk.fenlevel.toolsforgmail.store.db.entity.Attachment;

/**
 * Stores messages of the messages table as Attachment objects. findById yields null when no row
 * matches.
 */
public interface MessageDao {
    void insert(Attachment... messages);

    void update(Attachment message);

    Attachment findById(String id);
}
