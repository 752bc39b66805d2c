package sk.fenlevel.toolsforgmail.store.db.dao;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

import java.util.List;

/**
 * Reads messages together with their contacts and parts. getByMessageId yields null for an id
 * with no row.
 */
public interface MessageBundleDao {
    MessageBundle getByMessageId(String id);

    List<MessageBundle> getLimited(Integer limit);
}
