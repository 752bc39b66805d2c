/*
 * Maps AccountEntity objects to rows of the accounts table and back, and runs each write inside
 * its own transaction on the shared RoomDatabase. The constructor builds the statement adapters
 * once. insert, insertAll and update bind an entity's fields into those adapters. The three
 * readers run a SELECT, copy each cursor row into a new AccountEntity through the same four
 * columns, and free the cursor and pooled query in a finally block. The initialized flag is stored
 * as 1 or 0, which is why getAllInitialized can filter on the literal 1.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

public class AccountDaoImpl implements AccountDao {
    /**
     * Every method here goes through this database's transactions and query pool, and all three
     * adapters are bound to it as well.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<AccountEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<AccountEntity> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<AccountEntity> updateAdapter;

    public AccountDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR IGNORE skips, without an error, a row that breaks a table constraint, such as
        // an id already present, so insert gives no sign that nothing was written. nullif(?, 0)
        // turns an id of 0 into NULL, so 0 acts as "no id yet" and is never written as the id.
        insertionAdapter = new EntityInsertionAdapter<AccountEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `accounts`(`id`,`account_name`,`type`,`initialized`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
                stmt.bindLong(1, value.getId());
                // Null strings are bound explicitly as SQL NULL, because bindString does not
                // accept null.
                if (value.getAccountName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAccountName());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                // Booleans are stored as 1 or 0. The readers turn them back with getInt != 0, and
                // getAllInitialized relies on true being exactly 1.
                stmt.bindLong(4, value.isInitialized() ? 1 : 0);
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<AccountEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `accounts` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<AccountEntity>(database) {
            @Override
            public String createQuery() {
                // The id is bound twice, once for SET and once for WHERE, both from the same
                // entity. The row is therefore found by the entity's id, and the id never changes
                // through this update. An id that matches no row changes nothing and raises no
                // error. OR ABORT makes a constraint violation throw, so the transaction in update
                // rolls back.
                return "UPDATE OR ABORT `accounts` SET `id` = ?,`account_name` = ?,`type` = ?,`initialized` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getAccountName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAccountName());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                stmt.bindLong(4, value.isInitialized() ? 1 : 0);
                stmt.bindLong(5, value.getId());
            }
        };
    }

    @Override
    public List<AccountEntity> getAll() {
        // The query has no parameters, hence 0. An empty table yields an empty list, never null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accounts", 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is missing instead of reading a wrong one.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("account_name");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfInitialized = _cursor.getColumnIndexOrThrow("initialized");
            // The list is sized from the row count so it does not grow while it is filled.
            final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AccountEntity _item;
                _item = new AccountEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfAccountName), _cursor.getString(_cursorIndexOfType), _cursor.getInt(_cursorIndexOfInitialized) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AccountEntity getByName(String name) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accounts WHERE account_name = ?", 1);
        // A null name binds SQL NULL. Since account_name = NULL is never true in SQL, a null name
        // always returns null, even when rows hold a NULL name.
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("account_name");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfInitialized = _cursor.getColumnIndexOrThrow("initialized");
            final AccountEntity _result;
            // Only the first matching row is read. If several accounts share a name, which one
            // comes back depends on the database. No match returns null.
            if (_cursor.moveToFirst()) {
                _result = new AccountEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfAccountName), _cursor.getString(_cursorIndexOfType), _cursor.getInt(_cursorIndexOfInitialized) != 0);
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
    public void insert(AccountEntity entity) {
        // setTransactionSuccessful runs only after the adapter returns, and endTransaction sits in
        // finally. If the insert throws, the transaction ends unmarked and is rolled back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(AccountEntity entity) {
        database.beginTransaction();
        try {
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(AccountEntity... accounts) {
        // All accounts go in under one transaction. An ignored conflict skips just that row, while
        // an exception rolls back every row of the call.
        database.beginTransaction();
        try {
            insertionAdapter.insert(accounts);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<AccountEntity> getAllInitialized() {
        // Filters on the stored integer 1, matching how bind writes true. Rows are then mapped
        // exactly as in getAll.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accounts WHERE initialized = 1", 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("account_name");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfInitialized = _cursor.getColumnIndexOrThrow("initialized");
            final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AccountEntity _item;
                _item = new AccountEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfAccountName), _cursor.getString(_cursorIndexOfType), _cursor.getInt(_cursorIndexOfInitialized) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
