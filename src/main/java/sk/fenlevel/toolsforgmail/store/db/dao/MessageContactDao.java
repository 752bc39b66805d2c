package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.b.b.c_2;
import android.arch.b.b.f_2;
import android.arch.b.b.i;
import android.database.Cursor;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of message_contacts. getAllItems returns one entity per distinct address,
 * not one per stored row.
 */
public class MessageContactDao implements ItemDao {
    private final f_2 __db;
    private final c_2<MessageContactEntity> __insertionAdapter;

    public MessageContactDao(f_2 database) {
        this.__db = database;
        this.__insertionAdapter = new c_2<MessageContactEntity>(database) {
            @Override // android.arch.b.b.c_2
            public String a() {
                // nullif turns an id of 0 into NULL, so an entity built with id 0 never stores 0
                // as its id. Other columns get NULL when their getter returns null. With OR ABORT,
                // a constraint clash fails the insert with an exception.
                return "INSERT OR ABORT INTO `message_contacts`(`id`,`message_id`,`address`,`name`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override // android.arch.b.b.c_2
            public void a(android.arch.b.a.f_2 supportSQLiteStatement, MessageContactEntity messageContactEntity) {
                supportSQLiteStatement.a(1, messageContactEntity.getId());
                if (messageContactEntity.getMessageId() == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, messageContactEntity.getMessageId());
                }
                if (messageContactEntity.getAddress() == null) {
                    supportSQLiteStatement.a(3);
                } else {
                    supportSQLiteStatement.a(3, messageContactEntity.getAddress());
                }
                if (messageContactEntity.getName() == null) {
                    supportSQLiteStatement.a(4);
                } else {
                    supportSQLiteStatement.a(4, messageContactEntity.getName());
                }
                if (messageContactEntity.getType() == null) {
                    supportSQLiteStatement.a(5);
                } else {
                    supportSQLiteStatement.a(5, messageContactEntity.getType());
                }
            }
        };
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.ItemDao
    public List<MessageContactEntity> getAllItems() {
        // SQLite allows bare columns in a GROUP BY, so id, message_id, name and type come from one
        // row of each address group, and which row is not fixed. All rows with a NULL address fold
        // into a single result.
        i query = i.a("SELECT * FROM message_contacts GROUP BY address ORDER BY address ASC", 0);
        Cursor cursor = this.__db.a(query);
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
            query.b();
        }
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.ItemDao
    public void insertItems(List<MessageContactEntity> list) {
        // h() is reached only after every entity is written without an exception. g() runs in
        // finally either way, so a failing row skips h().
        this.__db.f();
        try {
            this.__insertionAdapter.a(list);
            this.__db.h();
        } finally {
            this.__db.g();
        }
    }
}
