/*
 * Declares reading all unique message contacts and inserting a list of them.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;

public interface MessageContactDao {
    List<MessageContactEntity> getAllUnique();

    void insert(List<MessageContactEntity> item);
}
