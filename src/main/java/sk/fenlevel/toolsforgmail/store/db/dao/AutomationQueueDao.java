/*
 * Declares operations on a queue of message ids: add an entry, list every entry, and delete the
 * entries for one message id.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.CreateAutomationQueueEntity;

public abstract class AutomationQueueDao {
    public abstract void insert(CreateAutomationQueueEntity automation);

    public abstract List<CreateAutomationQueueEntity> getAll();

    public abstract void deleteByMessageId(String messageId);
}
