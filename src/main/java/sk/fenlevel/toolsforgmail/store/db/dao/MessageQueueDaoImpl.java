package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageQueueEntity;

/**
 * Room DAO for message_queue. Its message id column is spelled messageId.
 */
public class MessageQueueDaoImpl implements MessageQueueDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<MessageQueueEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<MessageQueueEntity> deletionAdapter;

    public MessageQueueDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<MessageQueueEntity>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL so the database assigns the key.
                return "INSERT OR ABORT INTO `message_queue`(`id`,`messageId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageQueueEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getMessageId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMessageId());
                }
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<MessageQueueEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `message_queue` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageQueueEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public List<MessageQueueEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message_queue", 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
            final List<MessageQueueEntity> _result = new ArrayList<MessageQueueEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageQueueEntity _item;
                _item = new MessageQueueEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfMessageId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(MessageQueueEntity entry) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(entry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(List<MessageQueueEntity> entries) {
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
