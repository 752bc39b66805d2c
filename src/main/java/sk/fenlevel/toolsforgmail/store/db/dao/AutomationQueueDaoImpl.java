package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.b.b.b_2;
import android.arch.b.b.c_2;
import android.arch.b.b.f_2;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.CreateAutomationQueueEntity;

public class AutomationQueueDaoImpl extends AutomationQueueDao {

    private final f_2 database;
    private final c_2<CreateAutomationQueueEntity> insertionAdapter;
    private final b_2<CreateAutomationQueueEntity> deletionAdapter;
    private final j deleteStatement;

    public AutomationQueueDaoImpl(f_2 database) {
        this.database = database;
        this.insertionAdapter = new c_2<CreateAutomationQueueEntity>(database) {
            @Override
            public String a() {
                // OR IGNORE: a row that would violate a table constraint is skipped silently
                // instead of raising an error.
                return "INSERT OR IGNORE INTO `create_automation_queue`(`message_id`) VALUES (?)";
            }

            @Override
            public void a(android.arch.b.a.f_2 stmt, CreateAutomationQueueEntity value) {
                // A null message id is bound as SQL NULL rather than being passed to the string
                // binder.
                if (value.getMessageId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getMessageId());
                }
            }
        };

        this.deletionAdapter = new b_2<CreateAutomationQueueEntity>(database) {
            @Override
            public String a() {
                return "DELETE FROM `create_automation_queue` WHERE `message_id` = ?";
            }

            @Override
            public void a(android.arch.b.a.f_2 stmt, CreateAutomationQueueEntity value) {
                if (value.getMessageId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getMessageId());
                }
            }
        };

        this.deleteStatement = new j(database) {
            @Override
            public String a() {
                // A null message id binds NULL here, and "= NULL" never matches, so nothing is
                // deleted.
                return "DELETE FROM create_automation_queue WHERE message_id = ?";
            }
        };
    }

    @Override
    public List<CreateAutomationQueueEntity> getAllQueued() {
        final String _sql = "SELECT * FROM create_automation_queue";
        final i _statement = i.a(_sql, 0);
        final Cursor _cursor = database.a(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
            // Each row becomes one entity holding just its message_id, and a null message_id is
            // passed through unchanged.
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
            _statement.b();
        }
    }

    @Override
    public void deleteByMessageId(String messageId) {
        final android.arch.b.a.f_2 _stmt = deleteStatement.c();
        database.f();
        try {
            int _argIndex = 1;
            if (messageId == null) {
                _stmt.a(_argIndex);
            } else {
                _stmt.a(_argIndex, messageId);
            }
            // h() is reached only after the delete executes without throwing.
            _stmt.a();
            database.h();
        } finally {
            // g() runs before the statement is handed back to deleteStatement, on every path.
            database.g();
            deleteStatement.a(_stmt);
        }
    }

    @Override
    public void insert(CreateAutomationQueueEntity automation) {
        // The adapter call runs between f() and g(), and h() only follows if it does not throw.
        database.f();
        try {
            insertionAdapter.a(automation);
            database.h();
        } finally {
            database.g();
        }
    }
}
