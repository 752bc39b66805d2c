/*
 * Implements RuleDao on SQLite through Room's support statements. Writes go through three entity
 * adapters and one shared delete statement, all built once in the constructor and reused for the
 * object's life. Each write runs in its own transaction that is marked successful only after the
 * statement returns, so an exception rolls it back. Reads acquire a pooled query, bind arguments,
 * copy cursor rows into new RuleEntity objects and release cursor and query in finally. Every read
 * also filters on automation_id, so a rule is only found within its own automation.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;

public class RuleDaoImpl implements RuleDao {
    /**
     * Source of transactions and cursors; every adapter and the shared statement are built against
     * it.
     */
    private final RoomDatabase database;
    /**
     * Builds and binds the INSERT; insertAndReturnId gives back the new row's id.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Deletes a single row; only the entity's id is bound.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Rewrites every column of the row with the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Compiled once and handed out with acquire and release instead of being prepared on every
     * call.
     */
    private final SharedSQLiteStatement deleteByAutomationStatement;

    /**
     * Only defines SQL and binding here; no statement runs until a DAO method uses an adapter.
     */
    public RuleDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RuleEntity>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity that has no id yet is not stored
                // with id 0: id 0 binds NULL, id 12 binds 12. OR ABORT makes a constraint
                // violation throw and undo this statement.
                return "INSERT OR ABORT INTO `rules`(`id`,`uuid`,`automation_id`,`type`,`parent_id`,`groups`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RuleEntity value) {
                // Bind indexes 1 to 7 follow the column list in createQuery. Reordering or adding
                // a column means renumbering them here and in the update binding.
                statement.bindLong(1, value.getId());
                // bindString does not take null, so each nullable text field picks bindNull or
                // bindString.
                if (value.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUuid());
                }
                if (value.getAutomationId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAutomationId());
                }
                if (value.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getType());
                }
                // A null parent id stores the rule as a root, which is what getRootRule
                // looks for.
                if (value.getParentId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getParentId());
                }
                if (value.getGroups() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getGroups());
                }
                if (value.getData() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getData());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RuleEntity>(database) {
            @Override
            public String createQuery() {
                // Matches on id alone; the rule's other fields play no part in which row goes.
                return "DELETE FROM `rules` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RuleEntity value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RuleEntity>(database) {
            @Override
            public String createQuery() {
                // Sets id to itself and matches on it, so an update can never move a rule to
                // another id.
                return "UPDATE OR ABORT `rules` SET `id` = ?,`uuid` = ?,`automation_id` = ?,`type` = ?,`parent_id` = ?,`groups` = ?,`data` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RuleEntity value) {
                // The same id is bound again at index 8 for the WHERE clause.
                statement.bindLong(1, value.getId());
                if (value.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUuid());
                }
                if (value.getAutomationId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAutomationId());
                }
                if (value.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getType());
                }
                if (value.getParentId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getParentId());
                }
                if (value.getGroups() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getGroups());
                }
                if (value.getData() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getData());
                }
                // A rule whose id has no row updates nothing, and no error is raised.
                statement.bindLong(8, value.getId());
            }
        };
        this.deleteByAutomationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Empties an automation's rules in one statement, whatever their group or parent.
                String _query = "DELETE FROM rules WHERE automation_id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(RuleEntity rule) {
        // Runs in its own transaction; if the adapter throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back.
        database.beginTransaction();
        try {
            // Returns the id of the row just written, for example the id SQLite chose when the
            // entity's id was 0.
            long _result = insertionAdapter.insertAndReturnId(rule);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public RuleEntity getRuleByRowId(long id, String automationId) {
        final String _sql = "SELECT * FROM rules WHERE id = ? AND automation_id = ?";
        // The second argument is the number of bind arguments; the query comes from a pool and
        // goes back with release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        // A null automation id binds NULL, and automation_id = NULL is never true in SQL, so the
        // lookup then returns null.
        if (automationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, automationId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up by name, so SELECT * column order does not matter; a
            // missing column throws.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final RuleEntity _result;
            // Only the first row is read; with no match the result is null rather than an
            // exception.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpAutomationId;
                _tmpAutomationId = _cursor.getString(_cursorIndexOfAutomationId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                final String _tmpGroups;
                _tmpGroups = _cursor.getString(_cursorIndexOfGroups);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _result = new RuleEntity(_tmpId,_tmpUuid,_tmpAutomationId,_tmpType,_tmpParentId,_tmpGroups,_tmpData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor before putting the query back, on success and on exception alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RuleEntity getRootRule(String automationId) {
        // Finds the rule stored without a parent. There is no ORDER BY, so if an automation has
        // more than one such row, which one is returned is up to SQLite.
        final String _sql = "SELECT * FROM rules WHERE parent_id IS NULL AND automation_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with the id lookup, a null automation id matches no row.
        if (automationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, automationId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final RuleEntity _result;
            // An automation with no rules, or none without a parent, gives null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpAutomationId;
                _tmpAutomationId = _cursor.getString(_cursorIndexOfAutomationId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                final String _tmpGroups;
                _tmpGroups = _cursor.getString(_cursorIndexOfGroups);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _result = new RuleEntity(_tmpId,_tmpUuid,_tmpAutomationId,_tmpType,_tmpParentId,_tmpGroups,_tmpData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RuleEntity getRule(String uuid, String automationId) {
        // Finds a rule by uuid inside one automation.
        final String _sql = "SELECT * FROM rules WHERE uuid = ? AND automation_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null uuid or automation id binds NULL and so never matches.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        _argIndex = 2;
        if (automationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, automationId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final RuleEntity _result;
            // Only the first match is read if several rows share the uuid.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpAutomationId;
                _tmpAutomationId = _cursor.getString(_cursorIndexOfAutomationId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                final String _tmpGroups;
                _tmpGroups = _cursor.getString(_cursorIndexOfGroups);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _result = new RuleEntity(_tmpId,_tmpUuid,_tmpAutomationId,_tmpType,_tmpParentId,_tmpGroups,_tmpData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RuleEntity getFirstInGroup(String group, String automationId) {
        // LIMIT 1 with no ORDER BY returns one matching row with no guaranteed order among them.
        final String _sql = "SELECT * FROM rules WHERE groups = ? AND automation_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // groups is compared as a whole string, and a null group matches nothing.
        if (group == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, group);
        }
        _argIndex = 2;
        if (automationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, automationId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final RuleEntity _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpAutomationId;
                _tmpAutomationId = _cursor.getString(_cursorIndexOfAutomationId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                final String _tmpGroups;
                _tmpGroups = _cursor.getString(_cursorIndexOfGroups);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _result = new RuleEntity(_tmpId,_tmpUuid,_tmpAutomationId,_tmpType,_tmpParentId,_tmpGroups,_tmpData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteForAutomation(String automationId) {
        // The statement is taken before the transaction opens and released only after it ends,
        // inside finally.
        final SupportSQLiteStatement _stmt = deleteByAutomationStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            if (automationId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, automationId);
            }
            // The count of deleted rows is ignored; an automation with no rules is not an error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByAutomationStatement.release(_stmt);
        }
    }

    @Override
    public void update(RuleEntity rule) {
        // handle binds the rule and runs the UPDATE inside this transaction; see the WHERE-by-id
        // rule at the adapter.
        database.beginTransaction();
        try {
            updateAdapter.handle(rule);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<RuleEntity> getRulesInGroup(String group, String automationId) {
        // Same exact string match on groups as getFirstInGroup, but every match is returned.
        final String _sql = "SELECT * FROM rules WHERE groups = ? AND automation_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (group == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, group);
        }
        _argIndex = 2;
        if (automationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, automationId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            // Sized from the cursor count; with no matches the method returns an empty list, never
            // null.
            final List<RuleEntity> _result = new ArrayList<RuleEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row in turn.
            while(_cursor.moveToNext()) {
                final RuleEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpAutomationId;
                _tmpAutomationId = _cursor.getString(_cursorIndexOfAutomationId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                final String _tmpGroups;
                _tmpGroups = _cursor.getString(_cursorIndexOfGroups);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item = new RuleEntity(_tmpId,_tmpUuid,_tmpAutomationId,_tmpType,_tmpParentId,_tmpGroups,_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(RuleEntity rule) {
        // Deletes by id only, in its own transaction; a rule with no stored row deletes nothing.
        database.beginTransaction();
        try {
            deletionAdapter.handle(rule);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
