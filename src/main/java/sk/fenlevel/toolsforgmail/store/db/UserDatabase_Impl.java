/*
 * Implements UserDatabase on Room: createOpenHelper wraps a schema delegate in a RoomOpenHelper,
 * whose methods drop, create, check and open ten tables at schema version 1, and hands it to the
 * configured SQLite helper factory. Opening a connection stores it, turns on foreign keys, starts
 * invalidation tracking and then runs registered callbacks. The tracker watches the same ten
 * tables. clearAllTables empties them all in one transaction, then checkpoints and vacuums the
 * file. Each DAO getter builds its implementation with this database object on first use and
 * caches it under a lock, so later calls return the same instance.
 */
package sk.fenlevel.toolsforgmail.store.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import sk.fenlevel.toolsforgmail.store.db.dao.ActionDao;
import sk.fenlevel.toolsforgmail.store.db.dao.ActionDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.ActionMessageQueueDao;
import sk.fenlevel.toolsforgmail.store.db.dao.ActionMessageQueueDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationDetailDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationQueueDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationQueueDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageContactDao;
import sk.fenlevel.toolsforgmail.store.db.dao.LabelDao;
import sk.fenlevel.toolsforgmail.store.db.dao.LabelDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageBundleDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageBundleDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageContactDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.MessagePartDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessagePartDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageQueueDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageQueueDaoImpl;
import sk.fenlevel.toolsforgmail.store.db.dao.RuleDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationDetailDao;
import sk.fenlevel.toolsforgmail.store.db.dao.RuleDaoImpl;

/**
 * Supplies UserDatabase with its open helper, invalidation tracker, table clearing and one getter
 * per DAO. Every DAO implementation is constructed with this database object.
 */
public class UserDatabase_Impl extends UserDatabase {
  /**
   * Each DAO field is volatile so that a thread reading it outside the lock sees either null or a
   * fully built instance. Each field is named after its getter.
   */
  private volatile LabelDao _labelDao;

  private volatile MessageDao _messageDao;

  private volatile MessagePartDao _messageBodyDao;

  private volatile MessageContactDao _messageContactDao;

  private volatile MessageBundleDao _messageDetailDao;

  private volatile AutomationDao _automationDao;

  private volatile AutomationDetailDao _automationDetailDao;

  private volatile ActionDao _actionDao;

  private volatile RuleDao _ruleDao;

  private volatile MessageQueueDao _messageQueueDao;

  private volatile ActionMessageQueueDao _actionMessageQueueDao;

  /**
   * Backs createAutomatioQueuenDao(), which stores an AutomationQueueDaoImpl here on its first
   * call.
   */
  private volatile AutomationQueueDao _createAutomationQueueDao;

  /**
   * Wraps the schema delegate below in a RoomOpenHelper together with the identity hash. It then
   * asks the factory from the configuration for the platform helper and registers the
   * RoomOpenHelper as that helper's callback. From then on, SQLite create, open and upgrade events
   * pass through RoomOpenHelper, which calls the delegate's methods.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version handed to RoomOpenHelper. The hash string passed as the last
    // argument must stay identical to the one written into room_master_table in createAllTables.
    // When an existing file is opened, RoomOpenHelper compares the stored value with it and
    // refuses to open the database on a mismatch.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs before createAllTables when RoomOpenHelper rebuilds the schema destructively. IF
      // EXISTS makes each drop a no-op for a missing table. SQLite drops a table's indices along
      // with it, so the CREATE INDEX statements can run again afterwards. room_master_table is
      // left in place, and createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `labels`");
        _db.execSQL("DROP TABLE IF EXISTS `message_contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `message_parts`");
        _db.execSQL("DROP TABLE IF EXISTS `automations`");
        _db.execSQL("DROP TABLE IF EXISTS `actions`");
        _db.execSQL("DROP TABLE IF EXISTS `rules`");
        _db.execSQL("DROP TABLE IF EXISTS `message_queue`");
        _db.execSQL("DROP TABLE IF EXISTS `action_message_queue`");
        _db.execSQL("DROP TABLE IF EXISTS `create_automation_queue`");
      }

      // Builds the schema of a new database file. The types, NOT NULL flags, primary keys, foreign
      // keys and index names here must match what validateMigration expects, because after a
      // migration the live schema is read back and compared with those expectations.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // messages is keyed by its text id, and labels is a single TEXT column. Every column is
        // NOT NULL, so an insert with a null value for any of them fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `thread_id` TEXT NOT NULL, `subject` TEXT NOT NULL, `received` INTEGER NOT NULL, `message_id` TEXT NOT NULL, `references` TEXT NOT NULL, `labels` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `labels` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `message_visibility` TEXT, `label_visibility` TEXT, PRIMARY KEY(`id`))");
        // Contact rows point at messages.id. With foreign keys switched on in onOpen, inserting a
        // contact whose message_id has no messages row fails. Because the delete action is NO
        // ACTION, deleting a message that still has contacts also fails, so the contacts must be
        // removed first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT NOT NULL, `address` TEXT NOT NULL, `name` TEXT, `type` TEXT NOT NULL, FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_message_contacts_message_id` ON `message_contacts` (`message_id`)");
        // message_parts declares no foreign key, so its message_id is not checked against
        // messages; the index created next only speeds lookups by message. parent_id and part_id
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_parts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `parent_id` TEXT, `type` TEXT NOT NULL, `message_id` TEXT NOT NULL, `part_id` TEXT, `mime_type` TEXT NOT NULL, `file_name` TEXT, `body` TEXT, `attachment_id` TEXT, `size` INTEGER NOT NULL, `headers` TEXT NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_message_parts_message_id` ON `message_parts` (`message_id`)");
        // automations has an integer row id and a separate text uuid; actions and rules refer to
        // the uuid, not to the id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `automations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `use_rules_from` TEXT, `use_actions_from` TEXT, `group` TEXT)");
        // The unique index is what lets actions and rules name uuid as a foreign-key parent.
        // SQLite requires a parent key to be the primary key or to carry a unique index; otherwise
        // statements on the child tables fail with a foreign-key mismatch. It also makes a second
        // automation with the same uuid fail to insert.
        _db.execSQL("CREATE UNIQUE INDEX `index_automations_uuid` ON `automations` (`uuid`)");
        // actions.automation_id holds an automation's uuid. As with contacts, an automation cannot
        // be deleted while actions still reference it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `automation_id` TEXT NOT NULL, `type` TEXT NOT NULL, `groups` TEXT NOT NULL, `data` TEXT NOT NULL, `position` INTEGER NOT NULL, FOREIGN KEY(`automation_id`) REFERENCES `automations`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_actions_automation_id` ON `actions` (`automation_id`)");
        // rules link to automations by uuid, like actions. parent_id is nullable text with no
        // foreign key of its own.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `automation_id` TEXT NOT NULL, `type` TEXT NOT NULL, `parent_id` TEXT, `groups` TEXT NOT NULL, `data` TEXT NOT NULL, FOREIGN KEY(`automation_id`) REFERENCES `automations`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_rules_automation_id` ON `rules` (`automation_id`)");
        // The column is spelled messageId in camel case, unlike the snake case used elsewhere. Any
        // SQL against message_queue must use that spelling, and validateMigration expects it too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT NOT NULL)");
        // There are no foreign keys and no unique constraint here, so the same automation, message
        // and action triple can be queued more than once, and entries are not checked against the
        // other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `action_message_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `automation_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `action_id` TEXT NOT NULL)");
        // message_id is the whole primary key, so each message appears at most once. Inserting the
        // same id again hits the constraint, and what follows depends on the conflict strategy of
        // the inserting statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `create_automation_queue` (`message_id` TEXT NOT NULL, PRIMARY KEY(`message_id`))");
        // Room keeps the schema identity in this table. INSERT OR REPLACE keeps a single row under
        // the given id, so running this again overwrites the hash instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"802bf081f3b816ff8802a5ee591b495d\")");
      }

      // Runs on every open. The order matters: mDatabase is set first so the database object is
      // usable, then foreign keys are enabled, then the invalidation tracker is set up on this
      // connection, and callbacks run last so they see a fully prepared database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        UserDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign-key enforcement off by default, and the setting belongs to the
        // connection, so it must be set on each open. Without it, the FOREIGN KEY clauses above
        // are never enforced.
        _db.execSQL("PRAGMA foreign_keys = ON");
        UserDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // mCallbacks is null when no callbacks were registered, and then the loop is skipped;
        // otherwise the size is read once and the list is walked by index.
        if (UserDatabase_Impl.this.mCallbacks != null) {
          int _size = UserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this right after createAllTables, and only for a new file, so
      // registered callbacks can seed the fresh tables. It is not called for files that already
      // existed.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (UserDatabase_Impl.this.mCallbacks != null) {
          int _size = UserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // RoomOpenHelper calls this after running migrations. For each of the ten tables it builds
      // the expected TableInfo from columns, foreign keys and indices, reads the live table with
      // TableInfo.read and compares the two. The first table that differs throws
      // IllegalStateException with both descriptions, and later tables are then not checked. The
      // last Column argument is the primary-key position: 1 for the key column, 0 otherwise. For
      // example, messages.id is expected as TEXT, not null, position 1, matching PRIMARY
      // KEY(`id`).
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(7);
        _columnsMessages.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMessages.put("thread_id", new TableInfo.Column("thread_id", "TEXT", true, 0));
        _columnsMessages.put("subject", new TableInfo.Column("subject", "TEXT", true, 0));
        _columnsMessages.put("received", new TableInfo.Column("received", "INTEGER", true, 0));
        _columnsMessages.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0));
        _columnsMessages.put("references", new TableInfo.Column("references", "TEXT", true, 0));
        _columnsMessages.put("labels", new TableInfo.Column("labels", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        // A missing, extra, renamed or retyped column, or a changed nullability, makes this
        // comparison fail.
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsLabels = new HashMap<String, TableInfo.Column>(5);
        _columnsLabels.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsLabels.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsLabels.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        // notNull is false for the two visibility columns because createAllTables declares them
        // without NOT NULL; changing only one side makes validation fail.
        _columnsLabels.put("message_visibility", new TableInfo.Column("message_visibility", "TEXT", false, 0));
        _columnsLabels.put("label_visibility", new TableInfo.Column("label_visibility", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabels = new TableInfo("labels", _columnsLabels, _foreignKeysLabels, _indicesLabels);
        final TableInfo _existingLabels = TableInfo.read(_db, "labels");
        if (! _infoLabels.equals(_existingLabels)) {
          throw new IllegalStateException("Migration didn't properly handle labels(sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity).\n"
                  + " Expected:\n" + _infoLabels + "\n"
                  + " Found:\n" + _existingLabels);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageContacts = new HashMap<String, TableInfo.Column>(5);
        // An INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL column is expected as INTEGER, not null,
        // key position 1. AUTOINCREMENT itself is not part of the comparison.
        _columnsMessageContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessageContacts.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0));
        _columnsMessageContacts.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsMessageContacts.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMessageContacts.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageContacts = new HashSet<TableInfo.ForeignKey>(1);
        // The expected foreign key has parent table messages, NO ACTION on update and delete, and
        // maps message_id to id; the two lists pair columns by position. It mirrors the clause in
        // createAllTables.
        _foreignKeysMessageContacts.add(new TableInfo.ForeignKey("messages", "NO ACTION", "NO ACTION", Arrays.asList("message_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessageContacts = new HashSet<TableInfo.Index>(1);
        // false marks a non-unique index, matching the plain CREATE INDEX.
        _indicesMessageContacts.add(new TableInfo.Index("index_message_contacts_message_id", false, Arrays.asList("message_id")));
        final TableInfo _infoMessageContacts = new TableInfo("message_contacts", _columnsMessageContacts, _foreignKeysMessageContacts, _indicesMessageContacts);
        final TableInfo _existingMessageContacts = TableInfo.read(_db, "message_contacts");
        if (! _infoMessageContacts.equals(_existingMessageContacts)) {
          throw new IllegalStateException("Migration didn't properly handle message_contacts(sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity).\n"
                  + " Expected:\n" + _infoMessageContacts + "\n"
                  + " Found:\n" + _existingMessageContacts);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageParts = new HashMap<String, TableInfo.Column>(12);
        _columnsMessageParts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessageParts.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0));
        _columnsMessageParts.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0));
        _columnsMessageParts.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsMessageParts.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0));
        _columnsMessageParts.put("part_id", new TableInfo.Column("part_id", "TEXT", false, 0));
        _columnsMessageParts.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0));
        _columnsMessageParts.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
        _columnsMessageParts.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsMessageParts.put("attachment_id", new TableInfo.Column("attachment_id", "TEXT", false, 0));
        _columnsMessageParts.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsMessageParts.put("headers", new TableInfo.Column("headers", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageParts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageParts = new HashSet<TableInfo.Index>(1);
        _indicesMessageParts.add(new TableInfo.Index("index_message_parts_message_id", false, Arrays.asList("message_id")));
        final TableInfo _infoMessageParts = new TableInfo("message_parts", _columnsMessageParts, _foreignKeysMessageParts, _indicesMessageParts);
        final TableInfo _existingMessageParts = TableInfo.read(_db, "message_parts");
        if (! _infoMessageParts.equals(_existingMessageParts)) {
          throw new IllegalStateException("Migration didn't properly handle message_parts(sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity).\n"
                  + " Expected:\n" + _infoMessageParts + "\n"
                  + " Found:\n" + _existingMessageParts);
        }
        final HashMap<String, TableInfo.Column> _columnsAutomations = new HashMap<String, TableInfo.Column>(7);
        _columnsAutomations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAutomations.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0));
        _columnsAutomations.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsAutomations.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0));
        _columnsAutomations.put("use_rules_from", new TableInfo.Column("use_rules_from", "TEXT", false, 0));
        _columnsAutomations.put("use_actions_from", new TableInfo.Column("use_actions_from", "TEXT", false, 0));
        _columnsAutomations.put("group", new TableInfo.Column("group", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutomations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAutomations = new HashSet<TableInfo.Index>(1);
        // true marks the index on uuid as unique, matching CREATE UNIQUE INDEX.
        _indicesAutomations.add(new TableInfo.Index("index_automations_uuid", true, Arrays.asList("uuid")));
        final TableInfo _infoAutomations = new TableInfo("automations", _columnsAutomations, _foreignKeysAutomations, _indicesAutomations);
        final TableInfo _existingAutomations = TableInfo.read(_db, "automations");
        if (! _infoAutomations.equals(_existingAutomations)) {
          throw new IllegalStateException("Migration didn't properly handle automations(sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity).\n"
                  + " Expected:\n" + _infoAutomations + "\n"
                  + " Found:\n" + _existingAutomations);
        }
        final HashMap<String, TableInfo.Column> _columnsActions = new HashMap<String, TableInfo.Column>(7);
        _columnsActions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsActions.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0));
        _columnsActions.put("automation_id", new TableInfo.Column("automation_id", "TEXT", true, 0));
        _columnsActions.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsActions.put("groups", new TableInfo.Column("groups", "TEXT", true, 0));
        _columnsActions.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsActions.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActions = new HashSet<TableInfo.ForeignKey>(1);
        // actions expect their key from automation_id to point at automations.uuid, not at the
        // integer id.
        _foreignKeysActions.add(new TableInfo.ForeignKey("automations", "NO ACTION", "NO ACTION", Arrays.asList("automation_id"), Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesActions = new HashSet<TableInfo.Index>(1);
        _indicesActions.add(new TableInfo.Index("index_actions_automation_id", false, Arrays.asList("automation_id")));
        final TableInfo _infoActions = new TableInfo("actions", _columnsActions, _foreignKeysActions, _indicesActions);
        final TableInfo _existingActions = TableInfo.read(_db, "actions");
        if (! _infoActions.equals(_existingActions)) {
          throw new IllegalStateException("Migration didn't properly handle actions(sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity).\n"
                  + " Expected:\n" + _infoActions + "\n"
                  + " Found:\n" + _existingActions);
        }
        final HashMap<String, TableInfo.Column> _columnsRules = new HashMap<String, TableInfo.Column>(7);
        _columnsRules.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRules.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0));
        _columnsRules.put("automation_id", new TableInfo.Column("automation_id", "TEXT", true, 0));
        _columnsRules.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsRules.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0));
        _columnsRules.put("groups", new TableInfo.Column("groups", "TEXT", true, 0));
        _columnsRules.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRules = new HashSet<TableInfo.ForeignKey>(1);
        // rules carry the same foreign-key shape as actions.
        _foreignKeysRules.add(new TableInfo.ForeignKey("automations", "NO ACTION", "NO ACTION", Arrays.asList("automation_id"), Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesRules = new HashSet<TableInfo.Index>(1);
        _indicesRules.add(new TableInfo.Index("index_rules_automation_id", false, Arrays.asList("automation_id")));
        final TableInfo _infoRules = new TableInfo("rules", _columnsRules, _foreignKeysRules, _indicesRules);
        final TableInfo _existingRules = TableInfo.read(_db, "rules");
        if (! _infoRules.equals(_existingRules)) {
          throw new IllegalStateException("Migration didn't properly handle rules(sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity).\n"
                  + " Expected:\n" + _infoRules + "\n"
                  + " Found:\n" + _existingRules);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageQueue = new HashMap<String, TableInfo.Column>(2);
        _columnsMessageQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // The expected column name is exactly messageId, matching the camel-case spelling in
        // createAllTables.
        _columnsMessageQueue.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageQueue = new TableInfo("message_queue", _columnsMessageQueue, _foreignKeysMessageQueue, _indicesMessageQueue);
        final TableInfo _existingMessageQueue = TableInfo.read(_db, "message_queue");
        if (! _infoMessageQueue.equals(_existingMessageQueue)) {
          throw new IllegalStateException("Migration didn't properly handle message_queue(sk.fenlevel.toolsforgmail.store.db.entity.MessageQueueEntity).\n"
                  + " Expected:\n" + _infoMessageQueue + "\n"
                  + " Found:\n" + _existingMessageQueue);
        }
        final HashMap<String, TableInfo.Column> _columnsActionMessageQueue = new HashMap<String, TableInfo.Column>(4);
        _columnsActionMessageQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsActionMessageQueue.put("automation_id", new TableInfo.Column("automation_id", "TEXT", true, 0));
        _columnsActionMessageQueue.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0));
        _columnsActionMessageQueue.put("action_id", new TableInfo.Column("action_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionMessageQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionMessageQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionMessageQueue = new TableInfo("action_message_queue", _columnsActionMessageQueue, _foreignKeysActionMessageQueue, _indicesActionMessageQueue);
        final TableInfo _existingActionMessageQueue = TableInfo.read(_db, "action_message_queue");
        if (! _infoActionMessageQueue.equals(_existingActionMessageQueue)) {
          throw new IllegalStateException("Migration didn't properly handle action_message_queue(sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity).\n"
                  + " Expected:\n" + _infoActionMessageQueue + "\n"
                  + " Found:\n" + _existingActionMessageQueue);
        }
        final HashMap<String, TableInfo.Column> _columnsCreateAutomationQueue = new HashMap<String, TableInfo.Column>(1);
        // The single column is both not null and key position 1, so create_automation_queue is
        // keyed by message_id alone.
        _columnsCreateAutomationQueue.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCreateAutomationQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCreateAutomationQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCreateAutomationQueue = new TableInfo("create_automation_queue", _columnsCreateAutomationQueue, _foreignKeysCreateAutomationQueue, _indicesCreateAutomationQueue);
        final TableInfo _existingCreateAutomationQueue = TableInfo.read(_db, "create_automation_queue");
        if (! _infoCreateAutomationQueue.equals(_existingCreateAutomationQueue)) {
          throw new IllegalStateException("Migration didn't properly handle create_automation_queue(sk.fenlevel.toolsforgmail.store.db.entity.CreateAutomationQueueEntity).\n"
                  + " Expected:\n" + _infoCreateAutomationQueue + "\n"
                  + " Found:\n" + _existingCreateAutomationQueue);
        }
      }
    }, "802bf081f3b816ff8802a5ee591b495d");
    // The platform helper gets the context and file name from Room's configuration, where a null
    // name means an in-memory database. It also gets the RoomOpenHelper as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    // The factory comes from the configuration, so a different SQLite helper implementation can be
    // plugged in without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * These ten names match the tables created, dropped and cleared in this file. The tracker only
   * notices writes to the tables listed here, so a new table must be added to every one of those
   * lists.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "messages","labels","message_contacts","message_parts","automations","actions","rules","message_queue","action_message_queue","create_automation_queue");
  }

  /**
   * Deletes every row of every table in one transaction, then compacts the file. Only rows are
   * removed, so the schema and the identity hash stay in place.
   */
  @Override
  public void clearAllTables() {
    // Rejects a call from the main thread unless the configuration allows main-thread queries,
    // since the deletes, checkpoint and VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From API 21 up, foreign-key checks can be deferred until commit; below that, enforcement is
    // switched off for the duration instead.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // defer_foreign_keys lasts only for the current transaction, so it is set after
      // beginTransaction. Checks then run at commit, when every table is empty. Without it,
      // deleting messages before message_contacts would fail while contacts still point at them.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `labels`");
      _db.execSQL("DELETE FROM `message_contacts`");
      _db.execSQL("DELETE FROM `message_parts`");
      _db.execSQL("DELETE FROM `automations`");
      _db.execSQL("DELETE FROM `actions`");
      _db.execSQL("DELETE FROM `rules`");
      _db.execSQL("DELETE FROM `message_queue`");
      _db.execSQL("DELETE FROM `action_message_queue`");
      _db.execSQL("DELETE FROM `create_automation_queue`");
      // Marks the transaction for commit. If any DELETE throws, this line is skipped and
      // endTransaction rolls everything back, leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes logged changes into the main database file. The returned
      // cursor is closed right away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still active after endTransaction. When it runs, it rebuilds the file to release the
      // space the deleted rows used.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read returns an existing instance at once. Only
   * when the field is null does the thread lock and check again, so two threads racing on the
   * first call build a single LabelDaoImpl and both return it.
   */
  @Override
  public LabelDao labelDao() {
    if (_labelDao != null) {
      return _labelDao;
    } else {
      // The monitor is this database object, shared by every getter below, so first-time creation
      // of different DAOs waits on the same lock.
      synchronized(this) {
        if(_labelDao == null) {
          _labelDao = new LabelDaoImpl(this);
        }
        return _labelDao;
      }
    }
  }

  /**
   * Same pattern as labelDao, caching one MessageDaoImpl in _messageDao.
   */
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Same pattern; messageBodyDao returns a MessagePartDao, built as a MessagePartDaoImpl and
   * cached in _messageBodyDao.
   */
  @Override
  public MessagePartDao messageBodyDao() {
    if (_messageBodyDao != null) {
      return _messageBodyDao;
    } else {
      synchronized(this) {
        if(_messageBodyDao == null) {
          _messageBodyDao = new MessagePartDaoImpl(this);
        }
        return _messageBodyDao;
      }
    }
  }

  /**
   * Same pattern, caching one MessageContactDaoImpl in _messageContactDao.
   */
  @Override
  public MessageContactDao messageContactDao() {
    if (_messageContactDao != null) {
      return _messageContactDao;
    } else {
      synchronized(this) {
        if(_messageContactDao == null) {
          _messageContactDao = new MessageContactDaoImpl(this);
        }
        return _messageContactDao;
      }
    }
  }

  /**
   * Same pattern; messageDetailDao returns a MessageBundleDao, built as a MessageBundleDaoImpl and
   * cached in _messageDetailDao.
   */
  @Override
  public MessageBundleDao messageDetailDao() {
    if (_messageDetailDao != null) {
      return _messageDetailDao;
    } else {
      synchronized(this) {
        if(_messageDetailDao == null) {
          _messageDetailDao = new MessageBundleDaoImpl(this);
        }
        return _messageDetailDao;
      }
    }
  }

  /**
   * Same pattern, caching one AutomationDaoImpl in _automationDao.
   */
  @Override
  public AutomationDao automationDao() {
    if (_automationDao != null) {
      return _automationDao;
    } else {
      synchronized(this) {
        if(_automationDao == null) {
          _automationDao = new AutomationDaoImpl(this);
        }
        return _automationDao;
      }
    }
  }

  /**
   * Same pattern, caching one AutomationDetailDaoImpl in _automationDetailDao.
   */
  @Override
  public AutomationDetailDao automationDetailDao() {
    if (_automationDetailDao != null) {
      return _automationDetailDao;
    } else {
      synchronized(this) {
        if(_automationDetailDao == null) {
          _automationDetailDao = new AutomationDetailDaoImpl(this);
        }
        return _automationDetailDao;
      }
    }
  }

  /**
   * Same pattern, caching one ActionDaoImpl in _actionDao.
   */
  @Override
  public ActionDao actionDao() {
    if (_actionDao != null) {
      return _actionDao;
    } else {
      synchronized(this) {
        if(_actionDao == null) {
          _actionDao = new ActionDaoImpl(this);
        }
        return _actionDao;
      }
    }
  }

  /**
   * Same pattern, caching one RuleDaoImpl in _ruleDao.
   */
  @Override
  public RuleDao ruleDao() {
    if (_ruleDao != null) {
      return _ruleDao;
    } else {
      synchronized(this) {
        if(_ruleDao == null) {
          _ruleDao = new RuleDaoImpl(this);
        }
        return _ruleDao;
      }
    }
  }

  /**
   * Same pattern, caching one MessageQueueDaoImpl in _messageQueueDao.
   */
  @Override
  public MessageQueueDao messageQueueDao() {
    if (_messageQueueDao != null) {
      return _messageQueueDao;
    } else {
      synchronized(this) {
        if(_messageQueueDao == null) {
          _messageQueueDao = new MessageQueueDaoImpl(this);
        }
        return _messageQueueDao;
      }
    }
  }

  /**
   * Same pattern, caching one ActionMessageQueueDaoImpl in _actionMessageQueueDao.
   */
  @Override
  public ActionMessageQueueDao actionMessageQueueDao() {
    if (_actionMessageQueueDao != null) {
      return _actionMessageQueueDao;
    } else {
      synchronized(this) {
        if(_actionMessageQueueDao == null) {
          _actionMessageQueueDao = new ActionMessageQueueDaoImpl(this);
        }
        return _actionMessageQueueDao;
      }
    }
  }

  /**
   * Same pattern, caching one AutomationQueueDaoImpl in _createAutomationQueueDao. The method name
   * must stay spelled as it is, since it overrides the method declared in UserDatabase.
   */
  @Override
  public AutomationQueueDao createAutomatioQueuenDao() {
    if (_createAutomationQueueDao != null) {
      return _createAutomationQueueDao;
    } else {
      synchronized(this) {
        if(_createAutomationQueueDao == null) {
          _createAutomationQueueDao = new AutomationQueueDaoImpl(this);
        }
        return _createAutomationQueueDao;
      }
    }
  }
}
