/*
 * Declares inserting a list of message parts.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity;

import java.util.List;

public interface MessagePartDao {
    void insert(List<MessagePartEntity> items);
}
