package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of message_contacts. getAllUnique returns one entity per distinct address,
 * not one per stored row.
 */
public class MessageContactDaoImpl implements MessageContactDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MessageContactEntity> __insertionAdapter;

    public MessageContactDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new EntityInsertionAdapter<MessageContactEntity>(database) {
            @Override // android.arch.persistence.room.EntityInsertionAdapter
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity built with id 0 never stores 0
                // as its id. Other columns get NULL when their getter returns null. With OR ABORT,
                // a constraint clash fails the insert with an exception.
                return "INSERT OR ABORT INTO `message_contacts`(`id`,`message_id`,`address`,`name`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override // android.arch.persistence.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, MessageContactEntity messageContactEntity) {
                supportSQLiteStatement.bindLong(1, messageContactEntity.getId());
                if (messageContactEntity.getMessageId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, messageContactEntity.getMessageId());
                }
                if (messageContactEntity.getAddress() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, messageContactEntity.getAddress());
                }
                if (messageContactEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, messageContactEntity.getName());
                }
                if (messageContactEntity.getType() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, messageContactEntity.getType());
                }
            }
        };
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageContactDao
    public List<MessageContactEntity> getAllUnique() {
        // SQLite allows bare columns in a GROUP BY, so id, message_id, name and type come from one
        // row of each address group, and which row is not fixed. All rows with a NULL address fold
        // into a single result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message_contacts GROUP BY address ORDER BY address ASC", 0);
        Cursor cursor = this.__db.query(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("message_id");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("address");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("type");
            ArrayList<MessageContactEntity> contacts = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                contacts.add(new MessageContactEntity(cursor.getLong(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5)));
            }
            return contacts;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageContactDao
    public void insert(List<MessageContactEntity> list) {
        // setTransactionSuccessful() is reached only after every entity is written without an
        // exception. endTransaction() runs in finally either way, so a failing row skips
        // setTransactionSuccessful().
        this.__db.beginTransaction();
        try {
            this.__insertionAdapter.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
