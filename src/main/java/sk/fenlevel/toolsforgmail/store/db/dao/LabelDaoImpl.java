/*
 * Persists labels in the labels table through Room helper objects built once in the constructor.
 * getAll and findByName read rows without a transaction and build a LabelEntity from five string
 * columns. insertAll writes a whole batch through an insertion adapter inside one transaction.
 * deleteAll clears the table through a reused compiled statement that is acquired and released on
 * every call.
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

import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public class LabelDaoImpl implements LabelDao {

    private final RoomDatabase database;
    /**
     * Binds the five label fields in the order of the INSERT column list. Adding a column means
     * changing both the SQL and bind together.
     */
    private final EntityInsertionAdapter<LabelEntity> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<LabelEntity> deletionAdapter;
    /**
     * The compiled DELETE FROM labels, shared across deleteAll calls through acquire and release.
     */
    private final SharedSQLiteStatement deleteStatement;

    public LabelDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LabelEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT: a constraint violation throws out of the adapter. insertAll then
                // leaves before setTransactionSuccessful(), while endTransaction() still runs.
                return "INSERT OR ABORT INTO `labels`(`id`,`name`,`type`,`message_visibility`,`label_visibility`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabelEntity value) {
                // Each getter that returns null binds SQL NULL instead of failing, so any of the
                // five fields may be written as NULL as far as the table allows.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.getMessageVisibility() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMessageVisibility());
                }
                if (value.getLabelVisibility() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLabelVisibility());
                }
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LabelEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `labels` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabelEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };

        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM labels";
            }
        };
    }

    @Override
    public List<LabelEntity> getAll() {
        final String _sql = "SELECT * FROM labels";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMessageVisibility = _cursor.getColumnIndexOrThrow("message_visibility");
            final int _cursorIndexOfLabelVisibility = _cursor.getColumnIndexOrThrow("label_visibility");
            final List<LabelEntity> _result = new ArrayList<LabelEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LabelEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpMessageVisibility;
                _tmpMessageVisibility = _cursor.getString(_cursorIndexOfMessageVisibility);
                final String _tmpLabelVisibility;
                _tmpLabelVisibility = _cursor.getString(_cursorIndexOfLabelVisibility);
                _item = new LabelEntity(_tmpId,_tmpName,_tmpType,_tmpMessageVisibility,_tmpLabelVisibility);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LabelEntity findByName(String labelName) {
        final String _sql = "SELECT * FROM labels WHERE name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds NULL, and in SQL name = NULL matches no row, so findByName(null)
        // returns null.
        if (labelName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, labelName);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMessageVisibility = _cursor.getColumnIndexOrThrow("message_visibility");
            final int _cursorIndexOfLabelVisibility = _cursor.getColumnIndexOrThrow("label_visibility");
            final LabelEntity _result;
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpMessageVisibility;
                _tmpMessageVisibility = _cursor.getString(_cursorIndexOfMessageVisibility);
                final String _tmpLabelVisibility;
                _tmpLabelVisibility = _cursor.getString(_cursorIndexOfLabelVisibility);
                _result = new LabelEntity(_tmpId,_tmpName,_tmpType,_tmpMessageVisibility,_tmpLabelVisibility);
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
    public void insertAll(List<LabelEntity> labels) {
        database.beginTransaction();
        try {
            // The whole list is written between one beginTransaction() and endTransaction() pair.
            // setTransactionSuccessful() follows only if every label inserts without throwing.
            insertionAdapter.insert(labels);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
            // Executes the table-wide delete. setTransactionSuccessful() is skipped if it throws,
            // while endTransaction() and the statement hand-back still run.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }
}
