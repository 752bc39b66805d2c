/*
 * Stores and reads message ids in the create_automation_queue table through Room helper objects
 * built once in the constructor. insert goes through an EntityInsertionAdapter, and
 * deleteByMessageId goes through a SharedSQLiteStatement; each runs in its own transaction. getAll
 * reads the table without a transaction. The shared delete statement is acquired before each use
 * and released afterwards, so one compiled statement serves every call.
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

import sk.fenlevel.toolsforgmail.store.db.entity.CreateAutomationQueueEntity;

public class AutomationQueueDaoImpl extends AutomationQueueDao {

    private final RoomDatabase database;
    /**
     * Its INSERT OR IGNORE skips, without throwing, any row that would break a constraint on the
     * table. The existing row stays as it is.
     */
    private final EntityInsertionAdapter<CreateAutomationQueueEntity> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CreateAutomationQueueEntity> deletionAdapter;
    /**
     * A single compiled DELETE reused across calls; each acquire must be paired with a release, as
     * deleteByMessageId does in its finally block.
     */
    private final SharedSQLiteStatement deleteStatement;

    public AutomationQueueDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CreateAutomationQueueEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `create_automation_queue`(`message_id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CreateAutomationQueueEntity value) {
                // A null message id binds SQL NULL rather than failing in bind.
                if (value.getMessageId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMessageId());
                }
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CreateAutomationQueueEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `create_automation_queue` WHERE `message_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CreateAutomationQueueEntity value) {
                if (value.getMessageId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMessageId());
                }
            }
        };

        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The single ? is bound fresh on each call by deleteByMessageId before the
                // statement executes.
                return "DELETE FROM create_automation_queue WHERE message_id = ?";
            }
        };
    }

    @Override
    public List<CreateAutomationQueueEntity> getAll() {
        // Reads without a transaction and with no ORDER BY. An empty table gives an empty list,
        // not null.
        final String _sql = "SELECT * FROM create_automation_queue";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
            final List<CreateAutomationQueueEntity> _result = new ArrayList<CreateAutomationQueueEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CreateAutomationQueueEntity _item;
                final String _tmpMessageId;
                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                _item = new CreateAutomationQueueEntity(_tmpMessageId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByMessageId(String messageId) {
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            if (messageId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, messageId);
            }
            // setTransactionSuccessful() is reached only after the delete executes without
            // throwing.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction() runs before the statement is handed back to deleteStatement, on
            // every path.
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public void insert(CreateAutomationQueueEntity automation) {
        // The adapter call runs between beginTransaction() and endTransaction(), and
        // setTransactionSuccessful() only follows if it does not throw.
        database.beginTransaction();
        try {
            insertionAdapter.insert(automation);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
