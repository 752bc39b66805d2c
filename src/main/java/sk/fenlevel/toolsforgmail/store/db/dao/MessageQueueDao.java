package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageQueueEntity;

/**
 * Room contract for message_queue: ids of new messages waiting to be matched against the
 * automations.
 */
@Dao
public interface MessageQueueDao {
    @Query("SELECT * FROM message_queue")
    List<MessageQueueEntity> getAll();

    @Insert
    void insert(MessageQueueEntity entry);

    /**
     * Removes only the listed rows, matched by id.
     */
    @Delete
    void delete(List<MessageQueueEntity> entries);
}
