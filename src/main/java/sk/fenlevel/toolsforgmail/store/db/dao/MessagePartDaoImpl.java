/*
 * Inserts lists of message part entities into the message_parts table. The constructor builds one
 * insertion adapter whose bind step copies each entity's getters into the twelve placeholders of
 * the insert statement, in the same order as the column list. insert hands the whole list to that
 * adapter inside a single transaction. The adapter and the header converter are created once per
 * DAO and reused for every row.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.JsonListConverter;

/**
 * Writes rows of message_parts. The headers are stored as a string made by JsonListConverter.
 */
public class MessagePartDaoImpl implements MessagePartDao {
    private final RoomDatabase database;

    /**
     * The adapter prepares the statement from createQuery and calls bind once for each entity.
     * Bind indexes start at 1 and must stay in step with the column list in the query.
     */
    private final EntityInsertionAdapter<MessagePartEntity> insertionAdapter;

    /**
     * One converter instance serves every bind call, encoding each part's headers.
     */
    private final JsonListConverter converters = new JsonListConverter();

    public MessagePartDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<MessagePartEntity>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL so the database assigns the key.
                return "INSERT OR ABORT INTO `message_parts`(`id`,`uuid`,`parent_id`,`type`,`message_id`,`part_id`,`mime_type`,`file_name`,`body`,`attachment_id`,`size`,`headers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessagePartEntity value) {
                stmt.bindLong(1, value.getId());
                // Each nullable text column binds SQL NULL when its getter returns null, so absent
                // values are stored as NULL rather than as text.
                if (value.getUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUuid());
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getParentId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }
                if (value.getMessageId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMessageId());
                }
                if (value.getPartId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPartId());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMimeType());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFileName());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getBody());
                }
                if (value.getAttachmentId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAttachmentId());
                }
                // size has no null branch and is always bound as a number.
                stmt.bindLong(11, value.getSize());
                // Headers are encoded before binding; if encodePairs returns null, the column
                // stores NULL.
                final String _headers = converters.encodePairs(value.getHeaders());
                if (_headers == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _headers);
                }
            }
        };
    }

    @Override
    public void insert(List<MessagePartEntity> items) {
        // setTransactionSuccessful is reached only after every row is written. A row that throws
        // skips it, and endTransaction then ends the transaction without committing any of the
        // batch.
        database.beginTransaction();
        try {
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
