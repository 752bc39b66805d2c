/*
 * Reads and writes rows of the automations table through the RoomDatabase passed to the
 * constructor. The constructor builds one insertion adapter and five reusable update or delete
 * statements once. Each write method acquires its statement, binds the arguments, runs it inside
 * its own transaction and then hands the statement back. The read methods each acquire a
 * RoomSQLiteQuery, bind their arguments and copy cursor rows into AutomationEntity objects with
 * the same seven-column mapping. They then close the cursor and release the query. Calls share no
 * state apart from these prepared objects and the database.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;

/**
 * Room-style DAO for the automations table. Every update and delete matches rows by uuid, while
 * the numeric id is only used by insert and get. Method names do not always say which column
 * they touch, so check the SQL for each one.
 */
public class AutomationDaoImpl implements AutomationDao {
    /**
     * Every query, statement and transaction in this class runs against this database, and it is
     * also handed to each adapter and statement built in the constructor.
     */
    private final RoomDatabase database;

    /**
     * Writes a whole AutomationEntity with one INSERT and returns the row id; only insert() uses
     * it.
     */
    private final EntityInsertionAdapter<AutomationEntity> insertAdapter;

    /**
     * Sets the enabled column for the row whose uuid matches; updateEnabled() acquires and
     * releases it.
     */
    private final SharedSQLiteStatement enableStatement;

    /**
     * Removes the row whose uuid matches; delete() acquires and releases it.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Sets use_actions_from for the row whose uuid matches; updateActionsAutomationId() acquires
     * and releases it.
     */
    private final SharedSQLiteStatement useActionsFromStatement;

    /**
     * Sets use_rules_from for the row whose uuid matches, built in the constructor like the other
     * statements.
     */
    private final SharedSQLiteStatement useRulesFromStatement;

    /**
     * Sets the name column for the row whose uuid matches; updateName() acquires and releases it.
     */
    private final SharedSQLiteStatement nameStatement;

    public AutomationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AutomationEntity>(database) {
            @Override
            public String createQuery() {
                // nullif turns an entity id of 0 into NULL, while any other id is inserted as
                // given. Under INSERT OR ABORT, a constraint clash aborts the statement and
                // throws, and the table keeps its rows.
                return "INSERT OR ABORT INTO `automations`(`id`,`uuid`,`name`,`enabled`,`use_rules_from`,`use_actions_from`,`group`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AutomationEntity entity) {
                // Placeholder numbers follow the column list in createQuery: 1 id, 2 uuid, 3 name,
                // 4 enabled, 5 use_rules_from, 6 use_actions_from, 7 group. Each nullable string
                // is checked first and bound with bindNull, because bindString does not take null.
                statement.bindLong(1, entity.getId());
                if (entity.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUuid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                // enabled is stored as 1 or 0, and the readers below turn any non-zero value back
                // into true.
                statement.bindLong(4, entity.isEnabled() ? 1 : 0);
                if (entity.getUseRulesFrom() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUseRulesFrom());
                }
                if (entity.getUseActionsFrom() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getUseActionsFrom());
                }
                if (entity.getGroup() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getGroup());
                }
            }
        };
        this.enableStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                        return "UPDATE automations SET enabled = ? WHERE uuid = ?";
                    }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM automations WHERE uuid = ?";
            }
        };
        this.useActionsFromStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE automations SET use_actions_from = ? WHERE uuid = ?";
            }
        };
        this.useRulesFromStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE automations SET use_rules_from = ? WHERE uuid = ?";
            }
        };
        this.nameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE automations SET name = ? WHERE uuid = ?";
            }
        };
    }

    @Override
    public long insert(final AutomationEntity rule) {
        // setTransactionSuccessful() is reached only if the insert returns without throwing, and
        // endTransaction() runs in every case. Keep this order when adding steps.
        this.database.beginTransaction();
        try {
            // Returns the row id reported for the new row. If a constraint clash throws here,
            // setTransactionSuccessful() is skipped and the transaction is rolled back.
            long result = this.insertAdapter.insertAndReturnId(rule);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<AutomationEntity> getAll() {
        // The query takes no arguments, so it is acquired with zero bind slots. It returns every
        // row in the order SQLite produces, since it has no ORDER BY.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM automations", 0);
        Cursor cursor = this.database.query(query);
        try {
            // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing, and it does so before any row is
            // read.
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int cursorIndexOfEnabled = cursor.getColumnIndexOrThrow("enabled");
            final int cursorIndexOfUseRulesFrom = cursor.getColumnIndexOrThrow("use_rules_from");
            final int cursorIndexOfUseActionsFrom = cursor.getColumnIndexOrThrow("use_actions_from");
            final int cursorIndexOfGroup = cursor.getColumnIndexOrThrow("group");
            // getCount() presizes the list, so an empty table gives an empty list rather than
            // null.
            List<AutomationEntity> result = new ArrayList<AutomationEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final AutomationEntity item;
                long tmpId;
                String tmpUuid;
                String tmpName;
                boolean tmpEnabled;
                String tmpUseRulesFrom;
                String tmpUseActionsFrom;
                String tmpGroup;
                tmpId = cursor.getLong(cursorIndexOfId);
                tmpUuid = cursor.getString(cursorIndexOfUuid);
                tmpName = cursor.getString(cursorIndexOfName);
                // For example, a stored 1 gives true and a stored 0 gives false.
                tmpEnabled = cursor.getInt(cursorIndexOfEnabled) != 0;
                tmpUseRulesFrom = cursor.getString(cursorIndexOfUseRulesFrom);
                tmpUseActionsFrom = cursor.getString(cursorIndexOfUseActionsFrom);
                tmpGroup = cursor.getString(cursorIndexOfGroup);
                item = new AutomationEntity(tmpId,tmpUuid,tmpName,tmpEnabled,tmpUseRulesFrom,tmpUseActionsFrom,tmpGroup);
                result.add(item);
            }
            return result;
        } finally {
            // The finally block closes the cursor and calls release() on the query even when
            // reading a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<AutomationEntity> getReferences(String ruleUuid) {
        // Returns rows whose use_rules_from or use_actions_from equals the argument, so the same
        // value is bound to both placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM automations WHERE use_rules_from = ? OR use_actions_from = ?", 2);
        // In SQL, comparing with NULL is never true, so a null ruleUuid returns an empty list. For
        // "r1", a row where either column equals "r1" is returned once, even when both columns
        // match.
        if (ruleUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ruleUuid);
        }
        if (ruleUuid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, ruleUuid);
        }
        Cursor cursor = this.database.query(query);
        try {
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int cursorIndexOfEnabled = cursor.getColumnIndexOrThrow("enabled");
            final int cursorIndexOfUseRulesFrom = cursor.getColumnIndexOrThrow("use_rules_from");
            final int cursorIndexOfUseActionsFrom = cursor.getColumnIndexOrThrow("use_actions_from");
            final int cursorIndexOfGroup = cursor.getColumnIndexOrThrow("group");
            List<AutomationEntity> result = new ArrayList<AutomationEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final AutomationEntity item;
                long tmpId;
                String tmpUuid;
                String tmpName;
                boolean tmpEnabled;
                String tmpUseRulesFrom;
                String tmpUseActionsFrom;
                String tmpGroup;
                tmpId = cursor.getLong(cursorIndexOfId);
                tmpUuid = cursor.getString(cursorIndexOfUuid);
                tmpName = cursor.getString(cursorIndexOfName);
                tmpEnabled = cursor.getInt(cursorIndexOfEnabled) != 0;
                tmpUseRulesFrom = cursor.getString(cursorIndexOfUseRulesFrom);
                tmpUseActionsFrom = cursor.getString(cursorIndexOfUseActionsFrom);
                tmpGroup = cursor.getString(cursorIndexOfGroup);
                item = new AutomationEntity(tmpId,tmpUuid,tmpName,tmpEnabled,tmpUseRulesFrom,tmpUseActionsFrom,tmpGroup);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<AutomationEntity> getAllEnabled(boolean flag) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM automations WHERE enabled = ?", 1);

        // A true flag binds 1 and returns the enabled rows. A false flag binds 0 and returns the
        // disabled rows.
        query.bindLong(1, flag ? 1 : 0);

        Cursor cursor = this.database.query(query);
        try {
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int cursorIndexOfEnabled = cursor.getColumnIndexOrThrow("enabled");
            final int cursorIndexOfUseRulesFrom = cursor.getColumnIndexOrThrow("use_rules_from");
            final int cursorIndexOfUseActionsFrom = cursor.getColumnIndexOrThrow("use_actions_from");
            final int cursorIndexOfGroup = cursor.getColumnIndexOrThrow("group");

            // Rows are copied exactly as in getAll(). Only the WHERE clause and its single binding
            // differ.
            List<AutomationEntity> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                final AutomationEntity item;
                long tmpId;
                String tmpUuid;
                String tmpName;
                boolean tmpEnabled;
                String tmpUseRulesFrom;
                String tmpUseActionsFrom;
                String tmpGroup;
                tmpId = cursor.getLong(cursorIndexOfId);
                tmpUuid = cursor.getString(cursorIndexOfUuid);
                tmpName = cursor.getString(cursorIndexOfName);
                tmpEnabled = cursor.getInt(cursorIndexOfEnabled) != 0;
                tmpUseRulesFrom = cursor.getString(cursorIndexOfUseRulesFrom);
                tmpUseActionsFrom = cursor.getString(cursorIndexOfUseActionsFrom);
                tmpGroup = cursor.getString(cursorIndexOfGroup);
                item = new AutomationEntity(tmpId, tmpUuid, tmpName, tmpEnabled, tmpUseRulesFrom, tmpUseActionsFrom, tmpGroup);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public AutomationEntity get(Long id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM automations WHERE id = ?", 1);
        // A null id binds NULL, which matches no row, so get(null) returns null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, id.longValue());
        }
        Cursor cursor = this.database.query(query);
        try {
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int cursorIndexOfEnabled = cursor.getColumnIndexOrThrow("enabled");
            final int cursorIndexOfUseRulesFrom = cursor.getColumnIndexOrThrow("use_rules_from");
            final int cursorIndexOfUseActionsFrom = cursor.getColumnIndexOrThrow("use_actions_from");
            final int cursorIndexOfGroup = cursor.getColumnIndexOrThrow("group");
            final AutomationEntity result;
            // Only the first row is read. When no row has the id, the method returns null instead
            // of throwing.
            if(cursor.moveToFirst()) {
                final long tmpId;
                final String tmpUuid;
                final String tmpName;
                final boolean tmpEnabled;
                final String tmpUseRulesFrom;
                final String tmpUseActionsFrom;
                final String tmpGroup;
                tmpId = cursor.getLong(cursorIndexOfId);
                tmpUuid = cursor.getString(cursorIndexOfUuid);
                tmpName = cursor.getString(cursorIndexOfName);
                tmpEnabled = cursor.getInt(cursorIndexOfEnabled) != 0;
                tmpUseRulesFrom = cursor.getString(cursorIndexOfUseRulesFrom);
                tmpUseActionsFrom = cursor.getString(cursorIndexOfUseActionsFrom);
                tmpGroup = cursor.getString(cursorIndexOfGroup);
                result = new AutomationEntity(tmpId,tmpUuid,tmpName,tmpEnabled,tmpUseRulesFrom,tmpUseActionsFrom,tmpGroup);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void updateActionsAutomationId(String uuid, String value) {
        // The shared statement is acquired before the transaction begins and returned in the
        // finally block, so the next call can reuse the same compiled instance.
        final SupportSQLiteStatement stmt = this.useActionsFromStatement.acquire();
        database.beginTransaction();
        try {
            // value is written to use_actions_from and uuid selects the row. A null value clears
            // the column, and a null uuid matches no row, so nothing changes.
            if (value == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, value);
            }
            if (uuid == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, uuid);
            }
            // setTransactionSuccessful() runs only after the update returns. endTransaction() and
            // the release of stmt in the finally block run even if it throws, and they run in that
            // order.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            useActionsFromStatement.release(stmt);
        }
    }

    @Override
    public void updateEnabled(String uuid, boolean flag) {
        final SupportSQLiteStatement stmt = this.enableStatement.acquire();
        database.beginTransaction();
        try {
            // flag is encoded as 1 or 0, the same encoding that insert() writes.
            stmt.bindLong(1, flag ? 1 : 0);
            if (uuid == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, uuid);
            }
            // The count of changed rows is discarded, so an unknown uuid completes quietly and
            // changes nothing.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction() runs before the statement is released, as in the other write
            // methods, whether or not the update threw.
            database.endTransaction();
            enableStatement.release(stmt);
        }
    }

    @Override
    public void delete(String oldName) {
        final SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        database.beginTransaction();
        try {
            // oldName is compared with the uuid column, not with name. A null or unmatched value
            // deletes nothing and raises no error.
            if (oldName == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, oldName);
            }
            // Deleting a row does not touch other rows whose use_rules_from or use_actions_from
            // hold its uuid. getReferences() finds those rows.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(stmt);
        }
    }

    @Override
    public void updateName(String oldName, String newName) {
        final SupportSQLiteStatement stmt = this.nameStatement.acquire();
        database.beginTransaction();
        try {
            // newName is written to the name column and oldName is matched against uuid. For
            // example, updateName("a1", "Inbox") renames the row whose uuid is "a1" to Inbox.
            if (newName == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, newName);
            }
            if (oldName == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, oldName);
            }
            // As in updateEnabled(), the count of changed rows is ignored.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            nameStatement.release(stmt);
        }
    }
}
