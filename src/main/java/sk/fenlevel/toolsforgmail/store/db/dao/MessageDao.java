package sk.fenlevel.toolsforgmail.store.db.dao;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;

/**
 * Stores messages of the messages table as MessageEntity objects. findById yields null when no row
 * matches.
 */
public interface MessageDao {
    void insert(MessageEntity... messages);

    void update(MessageEntity message);

    MessageEntity findById(String id);
}
