package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;

/**
 * Room contract for the notifications table. Reads are scoped to one account.
 */
@Dao
public interface NotificationDao {
    /**
     * Returns the row id given to the inserted notification.
     */
    @Insert
    Long insert(NotificationEntity notification);

    @Query("SELECT * FROM notifications WHERE id = :id AND account = :account")
    NotificationEntity getById(Integer id, String account);

    @Query("SELECT * FROM notifications WHERE account = :account")
    List<NotificationEntity> getAll(String account);

    @Query("DELETE FROM notifications WHERE id = :id")
    void delete(Integer id);
}
