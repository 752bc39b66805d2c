package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;

/**
 * Room DAO for the notifications table. Booleans are stored as 1 or 0.
 */
public class NotificationDaoImpl implements NotificationDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<NotificationEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public NotificationDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<NotificationEntity>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL so the database assigns the key.
                return "INSERT OR ABORT INTO `notifications`(`id`,`title`,`text`,`sound`,`vibrate`,`type`,`data`,`account`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getText() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getText());
                }
                stmt.bindLong(4, value.isSound() ? 1 : 0);
                stmt.bindLong(5, value.isVibrate() ? 1 : 0);
                if (value.getType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getType());
                }
                if (value.getData() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getData());
                }
                if (value.getAccount() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAccount());
                }
            }
        };
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM notifications WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public Long insert(NotificationEntity notification) {
        database.beginTransaction();
        try {
            long _result = insertionAdapter.insertAndReturnId(notification);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public NotificationEntity getById(Integer id, String account) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications WHERE id = ? AND account = ?", 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, id);
        }
        if (account == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, account);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
            final int _cursorIndexOfVibrate = _cursor.getColumnIndexOrThrow("vibrate");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
            final NotificationEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new NotificationEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfText), _cursor.getInt(_cursorIndexOfSound) != 0, _cursor.getInt(_cursorIndexOfVibrate) != 0, _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfData), _cursor.getString(_cursorIndexOfAccount));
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
    public List<NotificationEntity> getAll(String account) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications WHERE account = ?", 1);
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
            final int _cursorIndexOfVibrate = _cursor.getColumnIndexOrThrow("vibrate");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
            final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NotificationEntity _item;
                _item = new NotificationEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfText), _cursor.getInt(_cursorIndexOfSound) != 0, _cursor.getInt(_cursorIndexOfVibrate) != 0, _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfData), _cursor.getString(_cursorIndexOfAccount));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(Integer id) {
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, id);
            }
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }
}
