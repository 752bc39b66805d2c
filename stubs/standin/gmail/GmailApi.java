// Stand-in for Google's Gmail REST API (a server that can't be had here), serving only the
// endpoints the app calls. This file: the Gmail endpoints under gmail/v1/users/{userId}/
// (profile, labels, messages, modify, send, attachments, history) and their JSON answers.
package standin.gmail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimePart;

final class GmailApi {
    private GmailApi() {
    }

    /** path = the segments after {userId}, e.g. ["messages", "17f..", "modify"]. */
    static JsonObject handle(Mailbox box, String method, List<String> path, Map<String, List<String>> query,
                             JsonObject body) throws Exception {
        String resource = path.isEmpty() ? "" : path.get(0);
        int n = path.size();
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (resource.equals("profile") && n == 1 && get) return profile(box);
        if (resource.equals("labels") && n == 1 && get) return labels(box);
        if (resource.equals("labels") && n == 1 && post) {
            return label(box.createLabel(string(body, "name"), string(body, "messageListVisibility"),
                    string(body, "labelListVisibility")));
        }
        if (resource.equals("history") && n == 1 && get) return history(box, query);
        if (!resource.equals("messages")) throw ApiError.notFound();
        if (n == 1 && get) return list(box, query);
        if (n == 2 && post && path.get(1).equals("send")) return send(box, body);
        if (n == 2 && get) return message(box, box.message(path.get(1)), first(query, "format", "full"));
        if (n == 3 && post && path.get(2).equals("modify")) {
            Mailbox.Message message = box.modify(path.get(1), strings(body, "addLabelIds"), strings(body, "removeLabelIds"));
            return message(box, message, "minimal");
        }
        if (n == 4 && get && path.get(2).equals("attachments")) return attachment(box.message(path.get(1)), path.get(3));
        throw ApiError.notFound();
    }

    private static JsonObject profile(Mailbox box) {
        JsonObject json = new JsonObject();
        json.addProperty("emailAddress", box.email);
        json.addProperty("messagesTotal", box.messages.size());
        json.addProperty("threadsTotal", box.threadsTotal());
        json.addProperty("historyId", String.valueOf(box.historyId));
        return json;
    }

    private static JsonObject labels(Mailbox box) {
        JsonArray labels = new JsonArray();
        for (Mailbox.Label label : box.labels.values()) labels.add(label(label));
        JsonObject json = new JsonObject();
        json.add("labels", labels);
        return json;
    }

    private static JsonObject label(Mailbox.Label label) {
        JsonObject json = new JsonObject();
        json.addProperty("id", label.id);
        json.addProperty("name", label.name);
        json.addProperty("messageListVisibility", label.messageListVisibility);
        json.addProperty("labelListVisibility", label.labelListVisibility);
        json.addProperty("type", label.type);
        return json;
    }

    private static JsonObject list(Mailbox box, Map<String, List<String>> query) {
        List<Mailbox.Message> all = box.list(first(query, "q", null), query.get("labelIds"),
                Boolean.parseBoolean(first(query, "includeSpamTrash", "false")));
        int from = offset(query), size = pageSize(query);
        JsonArray messages = new JsonArray();
        for (Mailbox.Message message : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            messages.add(ids(message));
        }
        JsonObject json = new JsonObject();
        if (messages.size() > 0) json.add("messages", messages);
        // The page token here is the plain decimal offset of the next page, where Gmail hands out
        // opaque tokens. resultSizeEstimate is the exact match count, not an estimate.
        if (from + size < all.size()) json.addProperty("nextPageToken", String.valueOf(from + size));
        json.addProperty("resultSizeEstimate", all.size());
        return json;
    }

    /** format full (the default; metadata is served as full), minimal (no payload) or raw. */
    static JsonObject message(Mailbox box, Mailbox.Message message, String format) throws Exception {
        JsonObject json = ids(message);
        json.add("labelIds", strings(message.labelIds));
        if (format.equals("minimal")) return json;
        MimeMessage mime = MimeJson.parse(message.raw);
        json.addProperty("snippet", MimeJson.snippet(mime));
        json.addProperty("historyId", String.valueOf(message.historyId));
        json.addProperty("internalDate", String.valueOf(message.internalDate));
        if (format.equals("raw")) {
            json.addProperty("raw", MimeJson.encode(message.raw));
        } else {
            json.add("payload", MimeJson.payload(mime, "", message.id));
        }
        json.addProperty("sizeEstimate", message.raw.length);
        return json;
    }

    private static JsonObject send(Mailbox box, JsonObject body) throws Exception {
        String raw = string(body, "raw");
        if (raw == null) throw ApiError.badRequest("'raw' RFC822 payload message string or uploading message via /upload/* URL required");
        byte[] bytes = MimeJson.decode(raw);
        MimeMessage mime = MimeJson.parse(bytes);
        if (mime.getAllRecipients() == null) throw ApiError.badRequest("Recipient address required");
        Mailbox.Message message = box.add(bytes, Collections.singletonList("SENT"), string(body, "threadId"),
                System.currentTimeMillis());
        return message(box, message, "minimal");
    }

    private static JsonObject attachment(Mailbox.Message message, String attachmentId) throws Exception {
        // Attachment ids here are the prefix from MimeJson.attachmentId for the message followed
        // by the part's id, so they are resolved by parsing the stored message again. Gmail's
        // attachment ids are opaque.
        String prefix = MimeJson.attachmentId(message.id, "");
        if (!attachmentId.startsWith(prefix)) throw ApiError.notFound();
        MimePart part = MimeJson.findPart(MimeJson.parse(message.raw), attachmentId.substring(prefix.length()));
        if (part == null) throw ApiError.notFound();
        byte[] data = MimeJson.data(part);
        JsonObject json = new JsonObject();
        json.addProperty("attachmentId", attachmentId);
        json.addProperty("size", data.length);
        json.addProperty("data", MimeJson.encode(data));
        return json;
    }

    private static JsonObject history(Mailbox box, Map<String, List<String>> query) {
        String start = first(query, "startHistoryId", null);
        if (start == null) throw ApiError.badRequest("Missing required field: startHistoryId");
        long startId;
        try {
            startId = Long.parseLong(start);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Invalid startHistoryId: " + start);
        }
        List<Mailbox.Change> all = box.historySince(startId, first(query, "labelId", null), query.get("historyTypes"));
        int from = offset(query), size = pageSize(query);
        JsonArray history = new JsonArray();
        for (Mailbox.Change change : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            JsonObject message = ids(change.message);
            message.add("labelIds", strings(change.labelsAfter));
            JsonObject entry = new JsonObject();
            entry.add("message", message);
            if (!change.type.equals("messageAdded")) entry.add("labelIds", strings(change.labelIds));
            JsonArray entries = new JsonArray();
            entries.add(entry);
            JsonArray messages = new JsonArray();
            messages.add(ids(change.message));
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(change.id));
            record.add("messages", messages);
            record.add(change.type.equals("messageAdded") ? "messagesAdded"
                    : change.type.equals("labelAdded") ? "labelsAdded" : "labelsRemoved", entries);
            history.add(record);
        }
        JsonObject json = new JsonObject();
        if (history.size() > 0) json.add("history", history);
        if (from + size < all.size()) json.addProperty("nextPageToken", String.valueOf(from + size));
        json.addProperty("historyId", String.valueOf(box.historyId));
        return json;
    }

    private static JsonObject ids(Mailbox.Message message) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("threadId", message.threadId);
        return json;
    }

    private static int offset(Map<String, List<String>> query) {
        try {
            return Math.max(0, Integer.parseInt(first(query, "pageToken", "0")));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Invalid pageToken");
        }
    }

    /** maxResults, default 100, at most 500 as at Google. */
    private static int pageSize(Map<String, List<String>> query) {
        try {
            int size = Integer.parseInt(first(query, "maxResults", "100"));
            return size < 1 ? 100 : Math.min(size, 500);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Invalid maxResults");
        }
    }

    private static String first(Map<String, List<String>> query, String name, String fallback) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? fallback : values.get(0);
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static List<String> strings(JsonObject body, String name) {
        List<String> result = new ArrayList<>();
        JsonElement value = body.get(name);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) result.add(e.getAsString());
        }
        return result;
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) array.add(value);
        return array;
    }
}
