package sk.fenlevel.toolsforgmail.store.db;

import android.arch.b.b.d_2;
import android.arch.b.b.f_2;
import android.arch.b.b.h_2;

import java.util.HashMap;
import java.util.HashSet;

import sk.fenlevel.toolsforgmail.store.db.dao.AccountDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AccountDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.NotificationDao;
import sk.fenlevel.toolsforgmail.store.db.dao.NotificationDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  private volatile AccountDao _accountDao;

  private volatile NotificationDao _notificationDao;

  @Override
  protected android.arch.b.a.c_2 b(android.arch.b.b.a_2 configuration) {
    // The hash literal passed with this callback and the one written into room_master_table must
    // stay identical.
    final h_2 _openCallback = new h_2(configuration, new h_2.a_2(1) {
      @Override
      public void a(android.arch.b.a.b_2 _db) {
        // Dropping both tables deletes every stored account and notification.
        _db.c("DROP TABLE IF EXISTS `accounts`");
        _db.c("DROP TABLE IF EXISTS `notifications`");
      }

      @Override
      public void b(android.arch.b.a.b_2 _db) {
        // These statements must match the columns checked in e, or opening the database throws.
        _db.c("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_name` TEXT NOT NULL, `type` TEXT NOT NULL, `initialized` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `sound` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `account` TEXT NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c49ea7cd4a2ae567d4a094ea1ac946cf\")");
      }

      @Override
      public void c(android.arch.b.a.b_2 _db) {
        // The handle is stored before the registered callbacks run, so they can already use the
        // database.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b.size(); _i < _size; _i++) {
            ((f_2.b_2) AppDatabase_Impl.this.b.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.b.a.b_2 _db) {
        if (AppDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b.size(); _i < _size; _i++) {
            ((f_2.b_2) AppDatabase_Impl.this.b.get(_i)).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b_2 _db) {
        // The initial capacities 4 and 8 equal each table's column count.
        final HashMap<String, android.arch.b.b.b.b_2.a_2> _columnsAccounts = new HashMap<String, android.arch.b.b.b.b_2.a_2>(4);
        // The fourth argument is 1 only for id, the column that CREATE TABLE declares as PRIMARY
        // KEY.
        _columnsAccounts.put("id", new android.arch.b.b.b.b_2.a_2("id", "INTEGER", true, 1));
        _columnsAccounts.put("account_name", new android.arch.b.b.b.b_2.a_2("account_name", "TEXT", true, 0));
        _columnsAccounts.put("type", new android.arch.b.b.b.b_2.a_2("type", "TEXT", true, 0));
        _columnsAccounts.put("initialized", new android.arch.b.b.b.b_2.a_2("initialized", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.b_2.b_3> _foreignKeysAccounts = new HashSet<android.arch.b.b.b.b_2.b_3>(0);
        final HashSet<android.arch.b.b.b.b_2.d_2> _indicesAccounts = new HashSet<android.arch.b.b.b.b_2.d_2>(0);
        final android.arch.b.b.b.b_2 _infoAccounts = new android.arch.b.b.b.b_2("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final android.arch.b.b.b.b_2 _existingAccounts = android.arch.b.b.b.b_2.a(_db, "accounts");
        // Any difference between the expected and the actual table, such as a missing column or a
        // changed nullability, fails with both descriptions.
        if (! _infoAccounts.equals(_existingAccounts)) {
          throw new IllegalStateException("Migration didn't properly handle accounts(sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        final HashMap<String, android.arch.b.b.b.b_2.a_2> _columnsNotifications = new HashMap<String, android.arch.b.b.b.b_2.a_2>(8);
        _columnsNotifications.put("id", new android.arch.b.b.b.b_2.a_2("id", "INTEGER", true, 1));
        _columnsNotifications.put("title", new android.arch.b.b.b.b_2.a_2("title", "TEXT", true, 0));
        _columnsNotifications.put("text", new android.arch.b.b.b.b_2.a_2("text", "TEXT", true, 0));
        _columnsNotifications.put("sound", new android.arch.b.b.b.b_2.a_2("sound", "INTEGER", true, 0));
        _columnsNotifications.put("vibrate", new android.arch.b.b.b.b_2.a_2("vibrate", "INTEGER", true, 0));
        _columnsNotifications.put("type", new android.arch.b.b.b.b_2.a_2("type", "TEXT", true, 0));
        _columnsNotifications.put("data", new android.arch.b.b.b.b_2.a_2("data", "TEXT", true, 0));
        _columnsNotifications.put("account", new android.arch.b.b.b.b_2.a_2("account", "TEXT", true, 0));
        final HashSet<android.arch.b.b.b.b_2.b_3> _foreignKeysNotifications = new HashSet<android.arch.b.b.b.b_2.b_3>(0);
        final HashSet<android.arch.b.b.b.b_2.d_2> _indicesNotifications = new HashSet<android.arch.b.b.b.b_2.d_2>(0);
        final android.arch.b.b.b.b_2 _infoNotifications = new android.arch.b.b.b.b_2("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final android.arch.b.b.b.b_2 _existingNotifications = android.arch.b.b.b.b_2.a(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle notifications(sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
      }
    }, "c49ea7cd4a2ae567d4a094ea1ac946cf");
    final android.arch.b.a.c_2.b_2 _sqliteConfig = android.arch.b.a.c_2.b_2.a(configuration.b).a(configuration.c).a(_openCallback).a();
    final android.arch.b.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected d_2 c() {
    // Every table of this database must be listed here.
    return new d_2(this, "accounts","notifications");
  }

  @Override
  public AccountDao accountDao() {
    // Double-checked lazy init: volatile makes sure no thread sees a half-built DAO, so at most
    // one instance is kept per database.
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
