/*
 * Declares automation queries: list all or by enabled flag, fetch by id or the references to a
 * name, insert returning a long, and update or delete rows picked by name.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;

public interface AutomationDao {
    List<AutomationEntity> getAll();

    List<AutomationEntity> getReferences(String name);

    AutomationEntity get(Long id);

    long insert(AutomationEntity testItem);

    List<AutomationEntity> getAllEnabled(boolean flag);

    void updateActionsAutomationId(String name, String value);

    void updateEnabled(String name, boolean value);

    void updateName(String name, String value);

    void delete(String name);
}
