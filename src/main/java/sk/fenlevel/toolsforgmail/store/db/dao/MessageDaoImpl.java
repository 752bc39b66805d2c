package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.b.b.b_2;
import android.arch.b.b.c_2;
import android.arch.b.b.f_2;
import android.arch.b.b.i;
import android.database.Cursor;

import sk.fenlevel.toolsforgmail.store.db.entity.Attachment;
import sk.fenlevel.toolsforgmail.store.db.mapping.JsonListConverter;

import java.util.List;

/**
 * Maps Attachment to rows of messages. References and labels are stored as strings made by
 * JsonListConverter and read back with decodeStrings.
 */
public class MessageDaoImpl implements MessageDao {
    private final f_2 __db;
    private final c_2 __insertionAdapter;
    private final b_2 __deletionAdapter;
    private final b_2 __updateAdapter;
    private final JsonListConverter converters = new JsonListConverter();

    public MessageDaoImpl(f_2 database) {
        this.__db = database;
        this.__insertionAdapter = new c_2<Attachment>(database) {
            @Override // android.arch.b.b.c_2
            public String a() {
                // Placeholders bind in column order, from 1 for id to 7 for labels. There is no
                // nullif here, so ids are stored exactly as given. With OR ABORT, a duplicate id
                // or other constraint clash throws.
                return "INSERT OR ABORT INTO `messages`(`id`,`thread_id`,`subject`,`received`,`message_id`,`references`,`labels`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override // android.arch.b.b.c_2
            public void a(android.arch.b.a.f_2 statement, Attachment message) {
                if (message.getId() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, message.getId());
                }

                if (message.getThreadId() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, message.getThreadId());
                }

                if (message.getSubject() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, message.getSubject());
                }

                statement.a(4, message.getReceived());

                if (message.getMessageId() == null) {
                    statement.a(5);
                } else {
                    statement.a(5, message.getMessageId());
                }

                // When encodeStrings returns null, the column gets NULL rather than a string. The
                // same rule applies to labels below and in the update binding.
                String references = converters.encodeStrings(message.getReferences());
                if (references == null) {
                    statement.a(6);
                } else {
                    statement.a(6, references);
                }

                String labels = converters.encodeStrings(message.getLabels());
                if (labels == null) {
                    statement.a(7);
                } else {
                    statement.a(7, labels);
                }
            }
        };
        this.__deletionAdapter = new b_2<Attachment>(database) {
            @Override // android.arch.b.b.b_2
            public String a() {
                return "DELETE FROM `messages` WHERE `id` = ?";
            }

            @Override // android.arch.b.b.b_2
            public void a(android.arch.b.a.f_2 statement, Attachment message) {
                if (message.getId() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, message.getId());
                }

            }
        };
        this.__updateAdapter = new b_2<Attachment>(database) {
            @Override // android.arch.b.b.b_2
            public String a() {
                // The id is bound twice, as the new value (1) and as the key (8), and both come
                // from getId. An update therefore never moves a row to another id. If no row has
                // that id, the statement matches nothing.
                return "UPDATE OR ABORT `messages` SET `id` = ?,`thread_id` = ?,`subject` = ?,`received` = ?,`message_id` = ?,`references` = ?,`labels` = ? WHERE `id` = ?";
            }

            @Override // android.arch.b.b.b_2
            public void a(android.arch.b.a.f_2 statement, Attachment message) {
                if (message.getId() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, message.getId());
                }

                if (message.getThreadId() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, message.getThreadId());
                }

                if (message.getSubject() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, message.getSubject());
                }

                statement.a(4, message.getReceived());
                if (message.getMessageId() == null) {
                    statement.a(5);
                } else {
                    statement.a(5, message.getMessageId());
                }

                String references = converters.encodeStrings(message.getReferences());
                if (references == null) {
                    statement.a(6);
                } else {
                    statement.a(6, references);
                }

                String labels = converters.encodeStrings(message.getLabels());
                if (labels == null) {
                    statement.a(7);
                } else {
                    statement.a(7, labels);
                }

                // This must mirror binding 1. If the two values differed, the matched row would be
                // given a new id.
                if (message.getId() == null) {
                    statement.a(8);
                } else {
                    statement.a(8, message.getId());
                }

            }
        };
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageDao
    public void insert(Attachment... messages) {
        // Same ordering as insertItems: h() only after every message is written, and g() in
        // finally whether or not h() was reached.
        this.__db.f();
        try {
            this.__insertionAdapter.a(messages);
            this.__db.h();
        } finally {
            this.__db.g();
        }
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageDao
    public void update(Attachment message) {
        this.__db.f();
        try {
            this.__updateAdapter.a(message);
            this.__db.h();
        } finally {
            this.__db.g();
        }
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageDao
    public Attachment findById(String id) {
        // A null id binds NULL, and "id = NULL" is never true in SQL, so findById(null) always
        // returns null.
        i query = i.a("SELECT * FROM messages WHERE id = ?", 1);
        if (id == null) {
            query.a(1);
        } else {
            query.a(1, id);
        }
        Cursor cursor = this.__db.a(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("thread_id");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("subject");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("received");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("message_id");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("references");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("labels");
            Attachment message;
            // Only the first row is read. A NULL received column reads as 0 through getLong.
            if (cursor.moveToFirst()) {
                String rowId = cursor.getString(columnIndexOrThrow);
                String threadId = cursor.getString(columnIndexOrThrow2);
                String subject = cursor.getString(columnIndexOrThrow3);
                long received = cursor.getLong(columnIndexOrThrow4);
                String messageId = cursor.getString(columnIndexOrThrow5);
                String encoded = cursor.getString(columnIndexOrThrow6);
                List<String> references = converters.decodeStrings(encoded);
                encoded = cursor.getString(columnIndexOrThrow7);
                List<String> labels = converters.decodeStrings(encoded);
                message = new Attachment(rowId, threadId, subject, received, messageId, references, labels);
            } else {
                message = null;
            }

            return message;
        } finally {
            cursor.close();
            query.b();
        }
    }
}
