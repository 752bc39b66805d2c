/*
 * Declares the operations on the actions table: look-ups by uuid or by automation id, inserts that
 * replace, update and delete of one action, and a bulk delete of all actions of an automation.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;

@Dao
public interface ActionDao {
    /**
     * With REPLACE, a row that conflicts with an existing one replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ActionEntity> automations);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ActionEntity action);

    @Query("SELECT * FROM actions WHERE automation_id = :automationId")
    List<ActionEntity> getByAutomationId(String automationId);

    @Query("SELECT * FROM actions WHERE uuid = :uuid")
    ActionEntity get(String uuid);

    @Update
    void update(ActionEntity action);


    @Query("DELETE FROM actions WHERE automation_id = :automationId")
    void deleteForAutomation(String automationId);

    @Delete
    void delete(ActionEntity action);
}
