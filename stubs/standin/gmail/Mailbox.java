// Stand-in for Google's Gmail REST API (a server that can't be had here), serving only the
// endpoints the app calls. This file: one account's mailbox kept in memory: labels, messages
// (stored as RFC 822 bytes) and the history of changes. Callers hold the stand-in's lock.
package standin.gmail;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one account's labels, messages and change history in memory; add and modify pass each
 * change through record, which bumps historyId, and list and historySince read the stored messages
 * and records back. Unlike Gmail, which puts a message into a thread only when its Subject and its
 * References or In-Reply-To headers also match, add puts a message into any threadId that some
 * stored message already has, without looking at headers.
 */
final class Mailbox {
    static final String[] SYSTEM_LABELS = {"INBOX", "UNREAD", "STARRED", "IMPORTANT", "SENT", "SPAM", "TRASH",
            "DRAFT", "CHAT", "CATEGORY_PERSONAL", "CATEGORY_SOCIAL", "CATEGORY_PROMOTIONS", "CATEGORY_UPDATES",
            "CATEGORY_FORUMS"};

    /** Shared by all mailboxes so that message ids are unique in the whole stand-in. */
    private static long nextMessageNumber = 0x18c2a0f000000000L;

    static final class Label {
        final String id, name, type, messageListVisibility, labelListVisibility;

        Label(String id, String name, String type, String messageListVisibility, String labelListVisibility) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.messageListVisibility = messageListVisibility;
            this.labelListVisibility = labelListVisibility;
        }
    }

    static final class Message {
        final String id, threadId;
        final byte[] raw;
        final long internalDate, order;
        final Set<String> labelIds = new LinkedHashSet<>();
        long historyId;

        Message(String id, String threadId, byte[] raw, long internalDate, long order) {
            this.id = id;
            this.threadId = threadId;
            this.raw = raw;
            this.internalDate = internalDate;
            this.order = order;
        }
    }

    /** One history record: type is messageAdded, labelAdded or labelRemoved. */
    static final class Change {
        final long id;
        final String type;
        final Message message;
        final List<String> labelIds, labelsAfter;

        Change(long id, String type, Message message, List<String> labelIds) {
            this.id = id;
            this.type = type;
            this.message = message;
            this.labelIds = labelIds;
            this.labelsAfter = new ArrayList<>(message.labelIds);
        }
    }

    final String email;
    final Map<String, Label> labels = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final List<Change> history = new ArrayList<>();
    /** Starts at 1; each change takes the next id. */
    long historyId = 1;
    private int nextLabel = 1;

    Mailbox(String email) {
        this.email = email;
        for (String id : SYSTEM_LABELS) {
            boolean category = id.startsWith("CATEGORY_");
            labels.put(id, new Label(id, id, "system", category ? null : "hide", category ? null : "labelShow"));
        }
    }

    /** Finds a label by id, or by name ignoring case. */
    Label label(String idOrName) {
        Label byId = labels.get(idOrName);
        if (byId != null) return byId;
        for (Label label : labels.values()) {
            if (label.name.equalsIgnoreCase(idOrName)) return label;
        }
        return null;
    }

    Label createLabel(String name, String messageListVisibility, String labelListVisibility) {
        if (name == null || name.trim().isEmpty()) throw ApiError.badRequest("Invalid label name");
        if (label(name) != null) throw new ApiError(409, "alreadyExists", "Label name exists or conflicts");
        Label label = new Label("Label_" + nextLabel++, name, "user",
                messageListVisibility != null ? messageListVisibility : "show",
                labelListVisibility != null ? labelListVisibility : "labelShow");
        labels.put(label.id, label);
        return label;
    }

    /** Stores a message in threadId (a new thread when null or unknown) and records messageAdded. */
    Message add(byte[] raw, List<String> labelIds, String threadId, long internalDate) {
        String id = String.format("%016x", nextMessageNumber++);
        // Only whether threadId is already in use matters here; Gmail would also demand matching
        // Subject and References or In-Reply-To headers, so a message added with a known threadId
        // always joins that thread in this stub.
        boolean knownThread = threadId != null && messages.values().stream().anyMatch(m -> m.threadId.equals(threadId));
        Message message = new Message(id, knownThread ? threadId : id, raw, internalDate, messages.size());
        message.labelIds.addAll(labelIds);
        messages.put(id, message);
        record("messageAdded", message, new ArrayList<>(labelIds));
        return message;
    }

    Message message(String id) {
        Message message = messages.get(id);
        if (message == null) throw ApiError.notFound();
        return message;
    }

    /** Applies a label change; only labels that really change are recorded in history. */
    Message modify(String id, List<String> add, List<String> remove) {
        Message message = message(id);
        for (String labelId : concat(add, remove)) {
            if (!labels.containsKey(labelId)) throw ApiError.badRequest("Invalid label: " + labelId);
        }
        List<String> added = new ArrayList<>(), removed = new ArrayList<>();
        for (String labelId : add) {
            if (message.labelIds.add(labelId)) added.add(labelId);
        }
        for (String labelId : remove) {
            if (message.labelIds.remove(labelId)) removed.add(labelId);
        }
        if (!added.isEmpty()) record("labelAdded", message, added);
        if (!removed.isEmpty()) record("labelRemoved", message, removed);
        return message;
    }

    private void record(String type, Message message, List<String> labelIds) {
        message.historyId = ++historyId;
        history.add(new Change(historyId, type, message, labelIds));
    }

    /** Newest first; honours in:/label:/is: terms (negated with ! or -) and leaves out SPAM/TRASH by default. */
    List<Message> list(String q, List<String> labelIds, boolean includeSpamTrash) {
        String query = q == null ? "" : q.trim();
        boolean spamTrash = includeSpamTrash || query.toLowerCase().matches(".*\\b(in|label):(spam|trash)\\b.*");
        List<Message> result = new ArrayList<>();
        for (Message message : messages.values()) {
            if (!spamTrash && (message.labelIds.contains("SPAM") || message.labelIds.contains("TRASH"))) continue;
            if (labelIds != null && !message.labelIds.containsAll(labelIds)) continue;
            if (matches(message, query)) result.add(message);
        }
        result.sort(Comparator.comparingLong((Message m) -> m.internalDate).thenComparingLong(m -> m.order).reversed());
        return result;
    }

    private boolean matches(Message message, String query) {
        for (String term : query.split("\\s+")) {
            boolean negated = term.startsWith("!") || term.startsWith("-");
            String[] keyValue = (negated ? term.substring(1) : term).split(":", 2);
            // Every term whose key is not in, label or is (free text, from:, subject: and so on)
            // is skipped, so it matches all messages, where Gmail would filter on it.
            if (keyValue.length < 2 || !keyValue[0].toLowerCase().matches("in|label|is")) continue;
            String value = keyValue[1].equalsIgnoreCase("chats") ? "CHAT" : keyValue[1];
            Label label = label(value) != null ? label(value) : label(value.replace('-', ' '));
            boolean has = label != null && message.labelIds.contains(label.id);
            if (has == negated) return false;
        }
        return true;
    }

    /** Records after startHistoryId, filtered by label id and history types; 404 below the oldest kept (1). */
    List<Change> historySince(long startHistoryId, String labelId, List<String> types) {
        // Gmail answers 404 when startHistoryId is older than the history it still keeps; this
        // stub keeps every record, so only ids below 1 give 404.
        if (startHistoryId < 1) throw ApiError.notFound();
        List<Change> result = new ArrayList<>();
        for (Change change : history) {
            if (change.id <= startHistoryId) continue;
            if (types != null && !types.isEmpty() && !types.contains(change.type)) continue;
            if (labelId != null && !change.labelsAfter.contains(labelId) && !change.labelIds.contains(labelId)) continue;
            result.add(change);
        }
        return result;
    }

    int threadsTotal() {
        Set<String> threads = new HashSet<>();
        for (Message message : messages.values()) threads.add(message.threadId);
        return threads.size();
    }

    private static List<String> concat(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
