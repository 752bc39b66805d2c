/*
 * Keeps queued entries, each holding an automation id, a message id and an action id, in
 * action_message_queue and reads them back. The insert adapter skips entries that conflict with
 * existing rows, and the delete adapter removes entries by numeric id. A shared statement removes
 * every entry of one automation. Each write runs in its own transaction on the shared
 * RoomDatabase. getAll maps every row into a new ActionMessageQueueEntity with its stored id, so
 * entries it returns can be passed to replaceAll, which deletes them by that id.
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

import sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity;

public class ActionMessageQueueDaoImpl extends ActionMessageQueueDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ActionMessageQueueEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ActionMessageQueueEntity> deletionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * A reusable compiled DELETE keyed by automation id. Each acquire must be paired with a
     * release.
     */
    private final SharedSQLiteStatement deleteByAutomationStatement;

    public ActionMessageQueueDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ActionMessageQueueEntity>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE drops, without an error, an entry that breaks a table constraint, so
                // queuing an entry that is already present leaves the stored one untouched.
                // nullif(?, 0) stores an id of 0 as NULL.
                return "INSERT OR IGNORE INTO `action_message_queue`(`id`,`automation_id`,`message_id`,`action_id`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionMessageQueueEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getAutomationId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAutomationId());
                }
                if (value.getMessageId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessageId());
                }
                if (value.getActionId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getActionId());
                }
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<ActionMessageQueueEntity>(database) {
            @Override
            public String createQuery() {
                // Matches on id only, so entities handed to replaceAll must carry the id read from
                // the table.
                return "DELETE FROM `action_message_queue` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionMessageQueueEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM action_message_queue";
                return _query;
            }
        };
        deleteByAutomationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM action_message_queue WHERE automation_id = ?";
                return _query;
            }
        };
    }

    @Override
    public List<ActionMessageQueueEntity> getAll() {
        // Returns every queued entry, or an empty list when the queue is empty. There is no ORDER
        // BY, so the order is whatever the database yields.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM action_message_queue", 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
            final int _cursorIndexOfActionId = _cursor.getColumnIndexOrThrow("action_id");
            // The list is sized from the row count so it does not grow while it is filled.
            final List<ActionMessageQueueEntity> _result = new ArrayList<ActionMessageQueueEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ActionMessageQueueEntity _item;
                _item = new ActionMessageQueueEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfAutomationId), _cursor.getString(_cursorIndexOfMessageId), _cursor.getString(_cursorIndexOfActionId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void replaceAll(List<ActionMessageQueueEntity> actions) {
        database.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per entity, all inside this transaction. If any
            // statement throws, none of the deletions are kept. Entries that are absent from the
            // table are skipped silently.
            deletionAdapter.handleMultiple(actions);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteForAutomation(String automationId) {
        // Acquired before the transaction and released in finally after it, so the statement
        // returns for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteByAutomationStatement.acquire();
        database.beginTransaction();
        try {
            // A null automation id binds NULL, which = never matches, so nothing is removed.
            if (automationId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, automationId);
            }
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByAutomationStatement.release(_stmt);
        }
    }

    @Override
    public void insertAll(List<ActionMessageQueueEntity> message) {
        database.beginTransaction();
        try {
            // All entries go in under one transaction. Ignored conflicts skip single rows, while
            // any thrown error rolls back the whole batch.
            insertionAdapter.insert(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
