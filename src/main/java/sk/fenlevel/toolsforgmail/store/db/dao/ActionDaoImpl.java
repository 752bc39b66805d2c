/*
 * Stores ActionEntity rows in the actions table, reads them back, and runs each write inside its
 * own transaction on the shared RoomDatabase. The constructor prepares an insert adapter that
 * replaces conflicting rows, update and delete adapters that match rows by numeric id, and a
 * reusable statement that deletes all actions of one automation. Readers look rows up by uuid or
 * automation id, map each cursor row through the same seven columns into a new ActionEntity, and
 * free the cursor and pooled query in finally. An action is found by uuid, but to update or delete
 * it the caller must pass back an entity carrying its numeric id.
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

import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;

public class ActionDaoImpl implements ActionDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ActionEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ActionEntity> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<ActionEntity> updateAdapter;

    /**
     * Compiled once and handed out by acquire, so repeated deleteForAutomation calls reuse it.
     * Each acquire must be matched by a release.
     */
    private final SharedSQLiteStatement deleteByAutomationStatement;

    public ActionDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ActionEntity>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE handles a new row that breaks a uniqueness constraint by
                // deleting the old row and storing the new one, so insert and insertAll do not
                // fail on duplicates. nullif(?, 0) stores an id of 0 as NULL, so this adapter
                // never writes 0 as an id.
                return "INSERT OR REPLACE INTO `actions`(`id`,`uuid`,`automation_id`,`type`,`groups`,`data`,`position`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUuid());
                }
                if (value.getAutomationId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAutomationId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }
                if (value.getGroups() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGroups());
                }
                if (value.getData() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getData());
                }
                // position must stay within int range, because the readers take it back with
                // getInt.
                stmt.bindLong(7, value.getPosition());
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<ActionEntity>(database) {
            @Override
            public String createQuery() {
                // Matches on the numeric id only and ignores uuid and every other field. An entity
                // still carrying id 0 removes no row written by the insert adapter, since that
                // adapter never stores 0.
                return "DELETE FROM `actions` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<ActionEntity>(database) {
            @Override
            public String createQuery() {
                // The new values and the WHERE id both come from the same entity, so the id serves
                // only as the key. An entity whose id matches no row changes nothing and raises no
                // error. OR ABORT makes a constraint violation throw, so the transaction in update
                // rolls back.
                return "UPDATE OR ABORT `actions` SET `id` = ?,`uuid` = ?,`automation_id` = ?,`type` = ?,`groups` = ?,`data` = ?,`position` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUuid());
                }
                if (value.getAutomationId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAutomationId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }
                if (value.getGroups() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGroups());
                }
                if (value.getData() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getData());
                }
                stmt.bindLong(7, value.getPosition());
                stmt.bindLong(8, value.getId());
            }
        };
        deleteByAutomationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM actions WHERE automation_id = ?";
                return _query;
            }
        };
    }

    @Override
    public ActionEntity get(String uuid) {
        // A null uuid binds NULL, which no row equals under =, so the result is null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM actions WHERE uuid = ?", 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final ActionEntity _result;
            // Only the first row is mapped. If there is no row, the result is null.
            if (_cursor.moveToFirst()) {
                _result = new ActionEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUuid), _cursor.getString(_cursorIndexOfAutomationId), _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfGroups), _cursor.getString(_cursorIndexOfData), _cursor.getInt(_cursorIndexOfPosition));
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
    public void insertAll(List<ActionEntity> automations) {
        // The whole list is inserted under one transaction, so an exception part way through
        // leaves none of it stored. Conflicting rows are replaced rather than raising an error.
        database.beginTransaction();
        try {
            insertionAdapter.insert(automations);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(ActionEntity action) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(action);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ActionEntity> getByAutomationId(String automationId) {
        // There is no ORDER BY, so the list comes back in whatever order the database yields, not
        // sorted by position.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM actions WHERE automation_id = ?", 1);
        if (automationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, automationId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            // The list is sized from the row count so it does not grow while it is filled. An
            // automation with no actions gives an empty list.
            final List<ActionEntity> _result = new ArrayList<ActionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ActionEntity _item;
                _item = new ActionEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUuid), _cursor.getString(_cursorIndexOfAutomationId), _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfGroups), _cursor.getString(_cursorIndexOfData), _cursor.getInt(_cursorIndexOfPosition));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(ActionEntity action) {
        database.beginTransaction();
        try {
            updateAdapter.handle(action);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteForAutomation(String automationId) {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back for reuse whether or not the delete throws.
        final SupportSQLiteStatement _stmt = deleteByAutomationStatement.acquire();
        database.beginTransaction();
        try {
            // A null automation id binds NULL, which = never matches, so nothing is deleted.
            if (automationId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, automationId);
            }
            // The count of removed rows is dropped. An automation with no actions makes this a
            // no-op.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByAutomationStatement.release(_stmt);
        }
    }

    @Override
    public void delete(ActionEntity action) {
        database.beginTransaction();
        try {
            // Runs the id-keyed DELETE. A missing row is not an error, and a thrown error leaves
            // the transaction unmarked so it rolls back.
            deletionAdapter.handle(action);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
