/*
 * Declares the Room database that exposes the account and notification DAOs, leaving a concrete
 * subclass to build them.
 */
package sk.fenlevel.toolsforgmail.store.db;

import android.arch.persistence.room.RoomDatabase;

import sk.fenlevel.toolsforgmail.store.db.dao.AccountDao;
import sk.fenlevel.toolsforgmail.store.db.dao.NotificationDao;

public abstract class AppDatabase extends RoomDatabase {
  /**
   * Get account dao
   */
  public abstract AccountDao accountDao();

  /**
   * Get notification dao
   */
  public abstract NotificationDao notificationDao();
}
