/*
 * Declares the action_message_queue operations: read every queued entry, delete a given list of
 * entries, add entries while skipping conflicting ones, and drop all entries of one automation.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity;

@Dao
public abstract class ActionMessageQueueDao {
    @Query("SELECT * FROM action_message_queue")
    public abstract List<ActionMessageQueueEntity> getAll();

    @Delete
    public abstract void replaceAll(List<ActionMessageQueueEntity> actions);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertAll(List<ActionMessageQueueEntity> message);

    @Query("DELETE FROM action_message_queue WHERE automation_id = :automationId")
    public abstract void deleteForAutomation(String automationId);
}
