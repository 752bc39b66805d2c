/*
 * Writes and reads rows of the messages table through Room. The constructor builds three statement
 * adapters, each pairing an SQL string with code that binds a MessageEntity's fields by position.
 * insert and update run their adapter inside a transaction. findById runs one query without a
 * transaction and reads at most one row.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.JsonListConverter;

import java.util.List;

/**
 * Maps MessageEntity to rows of messages. References and labels are stored as strings made by
 * JsonListConverter and read back with decodeStrings.
 */
public class MessageDaoImpl implements MessageDao {
    /**
     * Database behind every adapter, transaction and query here.
     */
    private final RoomDatabase __db;
    /**
     * Binds one MessageEntity per row to the seven INSERT placeholders.
     */
    private final EntityInsertionAdapter __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter __deletionAdapter;
    /**
     * Binds all seven columns plus the id for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapter;
    /**
     * Encodes the references and labels lists into strings for binding, and decodes them again in
     * findById.
     */
    private final JsonListConverter converters = new JsonListConverter();

    public MessageDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new EntityInsertionAdapter<MessageEntity>(database) {
            @Override // android.arch.persistence.room.EntityInsertionAdapter
            public String createQuery() {
                // With OR ABORT, a row that breaks a constraint makes the statement throw. That
                // ends insert before setTransactionSuccessful(), so none of that call's messages
                // are kept.
                return "INSERT OR ABORT INTO `messages`(`id`,`thread_id`,`subject`,`received`,`message_id`,`references`,`labels`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override // android.arch.persistence.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, MessageEntity message) {
                if (message.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, message.getId());
                }

                if (message.getThreadId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, message.getThreadId());
                }

                if (message.getSubject() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, message.getSubject());
                }

                // received is bound with bindLong, with no null check.
                statement.bindLong(4, message.getReceived());

                if (message.getMessageId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, message.getMessageId());
                }

                // The list is encoded into one string. A null result is stored as NULL.
                String references = converters.encodeStrings(message.getReferences());
                if (references == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, references);
                }

                String labels = converters.encodeStrings(message.getLabels());
                if (labels == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, labels);
                }
            }
        };
        this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<MessageEntity>(database) {
            @Override // android.arch.persistence.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // Matches on id alone, bound at position 1.
                return "DELETE FROM `messages` WHERE `id` = ?";
            }

            @Override // android.arch.persistence.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, MessageEntity message) {
                if (message.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, message.getId());
                }

            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<MessageEntity>(database) {
            @Override // android.arch.persistence.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // Sets all seven columns, id included. The WHERE id is bound from the same getter
                // at position 8, so the row with the entity's id is overwritten and its id is left
                // as it was.
                return "UPDATE OR ABORT `messages` SET `id` = ?,`thread_id` = ?,`subject` = ?,`received` = ?,`message_id` = ?,`references` = ?,`labels` = ? WHERE `id` = ?";
            }

            @Override // android.arch.persistence.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, MessageEntity message) {
                if (message.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, message.getId());
                }

                if (message.getThreadId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, message.getThreadId());
                }

                if (message.getSubject() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, message.getSubject());
                }

                statement.bindLong(4, message.getReceived());
                if (message.getMessageId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, message.getMessageId());
                }

                // Encoded the same way as in the insert adapter, so findById can decode it again.
                String references = converters.encodeStrings(message.getReferences());
                if (references == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, references);
                }

                String labels = converters.encodeStrings(message.getLabels());
                if (labels == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, labels);
                }

                // Position 8 is the WHERE id. It is bound like position 1, so a null id binds NULL
                // and matches no row.
                if (message.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, message.getId());
                }

            }
        };
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageDao
    public void insert(MessageEntity... messages) {
        // Same ordering as MessageContactDaoImpl.insert: setTransactionSuccessful() only after every
        // message is written, and endTransaction() in finally whether or not
        // setTransactionSuccessful() was reached.
        this.__db.beginTransaction();
        try {
            // Writes every message in the varargs array. An empty array writes nothing and still
            // commits.
            this.__insertionAdapter.insert(messages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageDao
    public void update(MessageEntity message) {
        this.__db.beginTransaction();
        try {
            // handle() runs the UPDATE for this one entity. If no row has its id, nothing changes
            // and no error is raised here.
            this.__updateAdapter.handle(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageDao
    public MessageEntity findById(String id) {
        // Acquired from Room's query pool and released in the finally below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE id = ?", 1);
        // A null id binds NULL, which `id = NULL` never matches, so the result is null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // Not wrapped in a transaction, unlike insert and update.
        Cursor cursor = this.__db.query(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("thread_id");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("subject");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("received");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("message_id");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("references");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("labels");
            MessageEntity message;
            // Only the first row is read. No row gives null. A matched row always yields an
            // entity.
            if (cursor.moveToFirst()) {
                String rowId = cursor.getString(columnIndexOrThrow);
                String threadId = cursor.getString(columnIndexOrThrow2);
                String subject = cursor.getString(columnIndexOrThrow3);
                long received = cursor.getLong(columnIndexOrThrow4);
                String messageId = cursor.getString(columnIndexOrThrow5);
                String encoded = cursor.getString(columnIndexOrThrow6);
                List<String> references = converters.decodeStrings(encoded);
                // The variable is reused for the labels column after the references are decoded.
                encoded = cursor.getString(columnIndexOrThrow7);
                List<String> labels = converters.decodeStrings(encoded);
                message = new MessageEntity(rowId, threadId, subject, received, messageId, references, labels);
            } else {
                message = null;
            }

            return message;
        } finally {
            // The cursor is closed before the pooled query is released, on every path.
            cursor.close();
            query.release();
        }
    }
}
