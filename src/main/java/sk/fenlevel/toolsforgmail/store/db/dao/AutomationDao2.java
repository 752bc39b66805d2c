package sk.fenlevel.toolsforgmail.store.db.dao;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;

public interface AutomationDao2 {
    List<AutomationEntity> getAll();

    List<AutomationEntity> findByName(String name);

    /**
     * Takes a boxed Long, so callers can pass null. What that returns is left to the
     * implementation.
     */
    AutomationEntity getById(Long id);

    long insert(AutomationEntity testItem);

    List<AutomationEntity> getByFlag(boolean flag);

    void setStringValue(String name, String value);

    void setBooleanValue(String name, boolean value);

    void replaceStringValue(String name, String value);

    void deleteByName(String name);
}
