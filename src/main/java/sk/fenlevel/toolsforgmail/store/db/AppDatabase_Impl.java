/*
 * Implements the Room database over two tables, accounts and notifications. The open helper built
 * in createOpenHelper creates the schema on first open, checks after a migration that the existing
 * tables match the expected columns, and runs registered callbacks on open. DAOs are built lazily
 * and then shared, the invalidation tracker watches both tables, and clearAllTables empties them.
 * The identity hash written into room_master_table must equal the one passed to RoomOpenHelper.
 */
package sk.fenlevel.toolsforgmail.store.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import sk.fenlevel.toolsforgmail.store.db.dao.AccountDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AccountDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.NotificationDao;
import sk.fenlevel.toolsforgmail.store.db.dao.NotificationDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Built on first request and then reused. Because the field is volatile, the unlocked read in
   * accountDao sees a fully built instance.
   */
  private volatile AccountDao _accountDao;

  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is compared with the file's version to choose between creating and migrating with
    // validation, or dropping and recreating the tables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs only when tables are rebuilt from scratch, and it loses every stored account and
        // notification.
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These statements must match the columns checked in validateMigration, or opening the
        // database throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_name` TEXT NOT NULL, `type` TEXT NOT NULL, `initialized` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `sound` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `account` TEXT NOT NULL)");
        // room_master_table keeps one row with the fixed id 42. On open, Room compares its
        // identity hash with the one passed below and refuses a schema that changed without a
        // version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c49ea7cd4a2ae567d4a094ea1ac946cf\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is set up before user callbacks run,
        // so those callbacks work against a ready database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each column entry is a name, a type, a not-null flag and a primary-key position. id sits
        // at position 1, and every other column has 0, meaning it is outside the key.
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(4);
        _columnsAccounts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAccounts.put("account_name", new TableInfo.Column("account_name", "TEXT", true, 0));
        _columnsAccounts.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsAccounts.put("initialized", new TableInfo.Column("initialized", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
        // TableInfo equality compares columns, foreign keys and indices, so a column with a
        // different type or nullability fails here. The message prints both shapes.
        if (! _infoAccounts.equals(_existingAccounts)) {
          throw new IllegalStateException("Migration didn't properly handle accounts(sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(8);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsNotifications.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        _columnsNotifications.put("sound", new TableInfo.Column("sound", "INTEGER", true, 0));
        _columnsNotifications.put("vibrate", new TableInfo.Column("vibrate", "INTEGER", true, 0));
        _columnsNotifications.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsNotifications.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsNotifications.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle notifications(sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
      }
    }, "c49ea7cd4a2ae567d4a094ea1ac946cf");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables are tracked, so a table added later must be listed here for observers
    // to hear of its changes.
    return new InvalidationTracker(this, "accounts","notifications");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the deletes and VACUUM below block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so neither table is emptied unless both succeed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `notifications`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The cursor from the full WAL checkpoint is closed at once, since only its effect matters.
      // VACUUM is skipped while an outer transaction is still open, because SQLite does not allow
      // it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AccountDao accountDao() {
    // Double-checked locking: the second null check inside the lock stops two threads from each
    // building a DAO.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Same lazy pattern as accountDao, locking on the database object itself.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }
}
