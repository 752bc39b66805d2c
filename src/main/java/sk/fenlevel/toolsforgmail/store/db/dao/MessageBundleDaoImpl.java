/*
 * Loads rows of the messages table and turns each into a MessageBundle that carries its contacts
 * and parts. Each query first reads message rows into bundles. It also registers each row's id in
 * two ArrayMaps, whose values are the same lists placed on the bundle. The two private fetch
 * methods then query message_contacts and message_parts with an IN list of those ids and append
 * matching rows into those shared lists, so the bundles are filled after they are built. The main
 * query and both relation loads run inside one transaction on the RoomDatabase. JsonListConverter
 * decodes the stored references, labels and headers strings.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.JsonListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

public class MessageBundleDaoImpl implements MessageBundleDao {
    /**
     * Database for every query and transaction here, passed in by the constructor.
     */
    private final RoomDatabase __db;
    /**
     * Decodes the references and labels strings into lists, and each part's headers string into
     * pairs.
     */
    private final JsonListConverter converters = new JsonListConverter();

    public MessageBundleDaoImpl(RoomDatabase database) {
        this.__db = database;
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageBundleDao
    public List<MessageBundle> getLimited(Integer limit) {
        // Taken from RoomSQLiteQuery's pool with one bind argument and given back by release() in
        // the inner finally. Rows come newest first by received.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages ORDER BY messages.received DESC LIMIT ?", 1);
        // A null limit is bound as SQL NULL rather than as a number.
        if (limit == null) {
            query.bindNull(1);
        } else {
            // The Integer is unboxed and widened to long for bindLong.
            query.bindLong(1, limit.intValue());
        }
        // The main query and both relation loads all run between beginTransaction() and
        // endTransaction(). setTransactionSuccessful() is reached only when none of them throws.
        this.__db.beginTransaction();
        try {
            // Closed in the inner finally, which runs before endTransaction() in the outer one.
            Cursor cursor = this.__db.query(query);
            try {
                // Keyed by message id. The values are the very lists set on each bundle, so the
                // relation loads that run after the loop fill the bundles in place.
                ArrayMap<String, ArrayList<MessageContactEntity>> contactsByMessageId = new ArrayMap<>();
                ArrayMap<String, ArrayList<MessagePartEntity>> partsByMessageId = new ArrayMap<>();
                // Indexes are looked up once before the loop. getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is missing from the result.
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("thread_id");
                int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("subject");
                int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("received");
                int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("message_id");
                int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("references");
                int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("labels");
                // Presized to the row count so the list does not grow while rows are added.
                ArrayList<MessageBundle> bundles = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    MessageEntity message;
                    // message is null only when all seven columns are NULL. A single non-NULL
                    // column is enough to build an entity, and the other fields then hold whatever
                    // the cursor returns for NULL.
                    if (cursor.isNull(columnIndexOrThrow) && cursor.isNull(columnIndexOrThrow2) && cursor.isNull(columnIndexOrThrow3) && cursor.isNull(columnIndexOrThrow4) && cursor.isNull(columnIndexOrThrow5) && cursor.isNull(columnIndexOrThrow6) && cursor.isNull(columnIndexOrThrow7)) {
                        message = null;
                    } else {
                        String rowId = cursor.getString(columnIndexOrThrow);
                        String threadId = cursor.getString(columnIndexOrThrow2);
                        String subject = cursor.getString(columnIndexOrThrow3);
                        long received = cursor.getLong(columnIndexOrThrow4);
                        String messageId = cursor.getString(columnIndexOrThrow5);
                        String encodedReferences = cursor.getString(columnIndexOrThrow6);
                        // The references column holds one encoded string, and decodeStrings turns
                        // it back into a list.
                        List<String> references = this.converters.decodeStrings(encodedReferences);
                        String encodedLabels = cursor.getString(columnIndexOrThrow7);
                        message = new MessageEntity(rowId, threadId, subject, received, messageId, references, this.converters.decodeStrings(encodedLabels));
                    }
                    // A bundle is added for every row, even one whose message is null.
                    MessageBundle messageBundle = new MessageBundle();
                    // Rows with a NULL id get no contacts list, because there is no key to join
                    // on, and bundle.contacts stays unassigned.
                    if (!cursor.isNull(columnIndexOrThrow)) {
                        String key = cursor.getString(columnIndexOrThrow);
                        // A row whose id is already a key reuses that list, so two rows with the
                        // same id would share one contacts list.
                        ArrayList<MessageContactEntity> contacts = contactsByMessageId.get(key);
                        if (contacts == null) {
                            contacts = new ArrayList<>();
                            contactsByMessageId.put(key, contacts);
                        }
                        messageBundle.contacts = contacts;
                    }
                    // Same keying as the contacts above. Parts go into the bundle's body field.
                    if (!cursor.isNull(columnIndexOrThrow)) {
                        String key = cursor.getString(columnIndexOrThrow);
                        ArrayList<MessagePartEntity> parts = partsByMessageId.get(key);
                        if (parts == null) {
                            parts = new ArrayList<>();
                            partsByMessageId.put(key, parts);
                        }
                        messageBundle.body = parts;
                    }
                    // Set last. The relation lists above do not depend on it.
                    messageBundle.message = message;
                    bundles.add(messageBundle);
                }
                // Called only after the loop, so every id is already a key and each relation is
                // loaded with one IN query per batch rather than one query per row.
                __fetchRelationshipmessageContactsAscomSkFenlevelToolsforgmailStoreDbEntityMessageContactEntity(contactsByMessageId);
                __fetchRelationshipmessageAscomSkFenlevelToolsforgmailStoreDbEntityMessagePartEntity(partsByMessageId);
                // Reached only if the main read and both loads finished without throwing.
                this.__db.setTransactionSuccessful();
                return bundles;
            } finally {
                // Cursor and pooled query are freed here, before the transaction ends in the outer
                // finally.
                cursor.close();
                query.release();
            }
        } finally {
            // Runs on every path, including exceptions from the query or the relation loads.
            this.__db.endTransaction();
        }
    }

    @Override // sk.fenlevel.toolsforgmail.store.db.dao.MessageBundleDao
    public MessageBundle getByMessageId(String id) {
        ArrayMap<String, ArrayList<MessageContactEntity>> contactsByMessageId;
        // Same column set as getLimited. At most one row is used below.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE id = ?", 1);
        // A null id binds NULL, and `id = NULL` is never true in SQL, so no row matches and the
        // method returns null.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }

        this.__db.beginTransaction();

        try {
            Cursor cursor = this.__db.query(statement);

            MessageBundle result;
            try {
                // Holds at most one key, because only the first row is read.
                ArrayMap<String, ArrayList<MessagePartEntity>> partsByMessageId = new ArrayMap<>();
                contactsByMessageId = new ArrayMap<>();
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("thread_id");
                int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("subject");
                int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("received");
                int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("message_id");
                int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("references");
                int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("labels");

                MessageBundle bundle;
                // False when no row matched. bundle is then null and both maps stay empty.
                if (cursor.moveToFirst()) {
                    MessageEntity message;
                    // This is the same test as in getLimited, inverted: any non-NULL column
                    // yields a message.
                    if (!cursor.isNull(columnIndexOrThrow) || !cursor.isNull(columnIndexOrThrow2) || !cursor.isNull(columnIndexOrThrow3) || !cursor.isNull(columnIndexOrThrow4) || !cursor.isNull(columnIndexOrThrow5) || !cursor.isNull(columnIndexOrThrow6) || !cursor.isNull(columnIndexOrThrow7)) {
                        String rowId = cursor.getString(columnIndexOrThrow);
                        String threadId = cursor.getString(columnIndexOrThrow2);
                        String subject = cursor.getString(columnIndexOrThrow3);
                        long received = cursor.getLong(columnIndexOrThrow4);
                        String messageId = cursor.getString(columnIndexOrThrow5);
                        String encodedReferences = cursor.getString(columnIndexOrThrow6);
                        List<String> references = this.converters.decodeStrings(encodedReferences);
                        String encodedLabels = cursor.getString(columnIndexOrThrow7);
                        List<String> labels = this.converters.decodeStrings(encodedLabels);
                        message = new MessageEntity(rowId, threadId, subject, received, messageId, references, labels);
                    } else {
                        message = null;
                    }

                    bundle = new MessageBundle();
                    // As in getLimited, a NULL id leaves contacts and body unassigned because
                    // there is no key to load them by.
                    if (!cursor.isNull(columnIndexOrThrow)) {
                        String key = cursor.getString(columnIndexOrThrow);
                        ArrayList<MessageContactEntity> contacts = contactsByMessageId.get(key);
                        if (contacts == null) {
                            contacts = new ArrayList<>();
                            contactsByMessageId.put(key, contacts);
                        }

                        bundle.contacts = contacts;
                    }

                    if (!cursor.isNull(columnIndexOrThrow)) {
                        String key = cursor.getString(columnIndexOrThrow);
                        ArrayList<MessagePartEntity> parts = partsByMessageId.get(key);
                        if (parts == null) {
                            parts = new ArrayList<>();
                            partsByMessageId.put(key, parts);
                        }

                        bundle.body = parts;
                    }

                    bundle.message = message;
                } else {
                    bundle = null;
                }

                // Still called when nothing matched. With empty maps both helpers skip the query,
                // because their key set is empty.
                this.__fetchRelationshipmessageContactsAscomSkFenlevelToolsforgmailStoreDbEntityMessageContactEntity(contactsByMessageId);
                this.__fetchRelationshipmessageAscomSkFenlevelToolsforgmailStoreDbEntityMessagePartEntity(partsByMessageId);
                this.__db.setTransactionSuccessful();
                // Stored here and returned after the inner finally, so the cursor is closed and
                // the statement released first.
                result = bundle;
            } finally {
                cursor.close();
                statement.release();
            }

            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Loads the contacts of the given message ids and adds them to the list mapped to each id.
    private void __fetchRelationshipmessageContactsAscomSkFenlevelToolsforgmailStoreDbEntityMessageContactEntity(
            ArrayMap<String, ArrayList<MessageContactEntity>> contactsByMessageId) {
        // A key count above Room's bind-parameter limit is split into batches, one recursive call
        // each. For example, with 2,100 keys and a limit of 999, the calls get 999, 999 and 102
        // keys.
        if (contactsByMessageId.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<MessageContactEntity>> batch = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            for (int i = 0; i < contactsByMessageId.size(); i++) {
                // The batch maps each key to the original list, so rows appended by the recursive
                // call land in the caller's bundles.
                batch.put(contactsByMessageId.keyAt(i), contactsByMessageId.valueAt(i));
                // Flushes when the batch is full or at the last key, so a final partial batch is
                // still loaded.
                if (batch.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT || i == contactsByMessageId.size() - 1) {
                    __fetchRelationshipmessageContactsAscomSkFenlevelToolsforgmailStoreDbEntityMessageContactEntity(batch);
                    // A new map for the next batch. The one made after the last flush stays empty.
                    batch = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                }
            }
            // Returns so the full, oversized map is not queried as well.
            return;
        }
        Set<String> keySet = contactsByMessageId.keySet();
        // With no keys there is nothing to look up, and no query is run.
        if (!keySet.isEmpty()) {
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT id,message_id,address,name,type FROM `message_contacts` WHERE message_id IN (");
            int keyCount = keySet.size();
            // Adds keyCount comma-separated "?" placeholders, one for each key bound below.
            StringUtil.appendPlaceholders(builder, keyCount);
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), keyCount);
            int argIndex = 1;
            // Arguments are bound 1..keyCount in key-set iteration order, matching the
            // placeholders.
            for (String key : keySet) {
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, key);
                }
                argIndex++;
            }
            Cursor cursor = this.__db.query(query);
            try {
                // getColumnIndex returns -1 if message_id is absent. Then no contact is added.
                int columnIndex = cursor.getColumnIndex("message_id");
                if (columnIndex != -1) {
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("message_id");
                    int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("address");
                    int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("type");
                    while (cursor.moveToNext()) {
                        // Rows with a NULL message_id are skipped. Other rows are routed to their
                        // list by message_id.
                        if (!cursor.isNull(columnIndex)) {
                            ArrayList<MessageContactEntity> contacts = contactsByMessageId.get(cursor.getString(columnIndex));
                            if (contacts != null) {
                                // Constructor arguments follow the SELECT order: id, message_id,
                                // address, name, type.
                                contacts.add(new MessageContactEntity(cursor.getLong(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5)));
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    // Loads the parts of the given message ids and adds them to the list mapped to each id.
    private void __fetchRelationshipmessageAscomSkFenlevelToolsforgmailStoreDbEntityMessagePartEntity(ArrayMap<String, ArrayList<MessagePartEntity>> partsByMessageId) {
        // Same batching as the contacts load, applied to parts.
        if (partsByMessageId.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<MessagePartEntity>> batch = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            for (int i = 0; i < partsByMessageId.size(); i++) {
                batch.put(partsByMessageId.keyAt(i), partsByMessageId.valueAt(i));
                if (batch.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT || i == partsByMessageId.size() - 1) {
                    // Rows appended here reach the original lists, because the batch holds the
                    // same list objects.
                    __fetchRelationshipmessageAscomSkFenlevelToolsforgmailStoreDbEntityMessagePartEntity(batch);
                    batch = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                }
            }
            return;
        }
        Set<String> keySet = partsByMessageId.keySet();
        if (!keySet.isEmpty()) {
            StringBuilder builder = StringUtil.newStringBuilder();
            // The selected columns must match the indexes read below and the MessagePartEntity
            // constructor order.
            builder.append("SELECT id,uuid,parent_id,type,message_id,part_id,mime_type,file_name,body,attachment_id,size,headers FROM `message_parts` WHERE message_id IN (");
            int keyCount = keySet.size();
            StringUtil.appendPlaceholders(builder, keyCount);
            // One bind argument for each key, closed by the ")" appended to the IN list.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), keyCount);
            int argIndex = 1;
            for (String key : keySet) {
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, key);
                }
                argIndex++;
            }
            Cursor cursor = this.__db.query(query);
            try {
                // If message_id is missing from the result, no parts are attached.
                int columnIndex = cursor.getColumnIndex("message_id");
                if (columnIndex != -1) {
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("uuid");
                    int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("parent_id");
                    int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("type");
                    int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("message_id");
                    int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("part_id");
                    int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("mime_type");
                    int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("file_name");
                    int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("body");
                    int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("attachment_id");
                    int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("size");
                    int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("headers");
                    while (cursor.moveToNext()) {
                        if (!cursor.isNull(columnIndex)) {
                            // Looks up the list by the row's message_id. A row is added only when
                            // that id is a key.
                            ArrayList<MessagePartEntity> parts = partsByMessageId.get(cursor.getString(columnIndex));
                            if (parts != null) {
                                long rowId = cursor.getLong(columnIndexOrThrow);
                                String uuid = cursor.getString(columnIndexOrThrow2);
                                String parentId = cursor.getString(columnIndexOrThrow3);
                                String type = cursor.getString(columnIndexOrThrow4);
                                String messageId = cursor.getString(columnIndexOrThrow5);
                                String partId = cursor.getString(columnIndexOrThrow6);
                                String mimeType = cursor.getString(columnIndexOrThrow7);
                                String fileName = cursor.getString(columnIndexOrThrow8);
                                String body = cursor.getString(columnIndexOrThrow9);
                                String attachmentId = cursor.getString(columnIndexOrThrow10);
                                // size is read as an int.
                                int size = cursor.getInt(columnIndexOrThrow11);
                                String encodedHeaders = cursor.getString(columnIndexOrThrow12);
                                // The headers column is one encoded string, decoded into
                                // name/value pairs.
                                List<Pair<String, String>> headers = this.converters.decodePairs(encodedHeaders);

                                parts.add(new MessagePartEntity(rowId, uuid, parentId, type, messageId, partId, mimeType, fileName, body, attachmentId, size, headers));
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }
}
