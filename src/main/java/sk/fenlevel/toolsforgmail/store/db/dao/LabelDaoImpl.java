package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.b.b.b_2;
import android.arch.b.b.c_2;
import android.arch.b.b.f_2;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

/**
 * Label table access; inserts fail on constraint conflicts instead of replacing rows.
 */
public class LabelDaoImpl implements LabelDao {

    private final f_2 database;
    private final c_2<LabelEntity> insertionAdapter;
    private final b_2<LabelEntity> deletionAdapter;
    private final j deleteStatement;

    public LabelDaoImpl(f_2 database) {
        this.database = database;
        this.insertionAdapter = new c_2<LabelEntity>(database) {
            @Override
            public String a() {
                // OR ABORT: a constraint violation throws out of the adapter. insertLabels then
                // leaves before h(), while g() still runs.
                return "INSERT OR ABORT INTO `labels`(`id`,`name`,`type`,`message_visibility`,`label_visibility`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.b.a.f_2 stmt, LabelEntity value) {
                // Parameter numbers 1 to 5 follow the column order in the INSERT above. Reordering
                // the columns means renumbering these calls.
                if (value.getId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getName());
                }
                if (value.getType() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getType());
                }
                if (value.getMessageVisibility() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getMessageVisibility());
                }
                if (value.getLabelVisibility() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getLabelVisibility());
                }
            }
        };

        this.deletionAdapter = new b_2<LabelEntity>(database) {
            @Override
            public String a() {
                // Rows are matched by id alone; the other label fields play no part.
                return "DELETE FROM `labels` WHERE `id` = ?";
            }

            @Override
            public void a(android.arch.b.a.f_2 stmt, LabelEntity value) {
                if (value.getId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getId());
                }
            }
        };

        this.deleteStatement = new j(database) {
            @Override
            public String a() {
                // Has no WHERE clause, so every label row is removed.
                return "DELETE FROM labels";
            }
        };
    }

    @Override
    public List<LabelEntity> getAllLabels() {
        final String _sql = "SELECT * FROM labels";
        final i _statement = i.a(_sql, 0);
        final Cursor _cursor = database.a(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMessageVisibility = _cursor.getColumnIndexOrThrow("message_visibility");
            final int _cursorIndexOfLabelVisibility = _cursor.getColumnIndexOrThrow("label_visibility");
            // Presized to the row count. Every row becomes a label, including rows with null
            // fields.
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
            _statement.b();
        }
    }

    @Override
    public LabelEntity getLabelByName(String labelName) {
        // A null name binds NULL and matches nothing, so the method returns null.
        final String _sql = "SELECT * FROM labels WHERE name = ?";
        final i _statement = i.a(_sql, 1);
        int _argIndex = 1;
        if (labelName == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, labelName);
        }
        final Cursor _cursor = database.a(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMessageVisibility = _cursor.getColumnIndexOrThrow("message_visibility");
            final int _cursorIndexOfLabelVisibility = _cursor.getColumnIndexOrThrow("label_visibility");
            final LabelEntity _result;
            // Only the first row is used. Names are not filtered for uniqueness here, and without
            // ORDER BY, which duplicate comes first is unspecified.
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
            _statement.b();
        }
    }

    @Override
    public void insertLabels(List<LabelEntity> labels) {
        database.f();
        try {
            // The whole list is written between one f() and g() pair. h() follows only if every
            // label inserts without throwing.
            insertionAdapter.a(labels);
            database.h();
        } finally {
            database.g();
        }
    }

    @Override
    public void deleteAllLabels() {
        final android.arch.b.a.f_2 _stmt = deleteStatement.c();
        database.f();
        try {
            // Executes the table-wide delete. h() is skipped if it throws, while g() and the
            // statement hand-back still run.
            _stmt.a();
            database.h();
        } finally {
            database.g();
            deleteStatement.a(_stmt);
        }
    }
}
