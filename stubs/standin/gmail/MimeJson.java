// Stand-in for Google's Gmail REST API (a server that can't be had here), serving only the
// endpoints the app calls. This file: turns a stored RFC 822 message (parsed with javax.mail)
// into Gmail's Message JSON: payload part tree, headers, base64url bodies, attachment ids, snippet.
package standin.gmail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimePart;
import javax.mail.internet.MimePartDataSource;
import javax.mail.internet.MimeUtility;

/**
 * Parses stored RFC 822 bytes with javax.mail and walks the MIME tree to build Gmail payload JSON,
 * the message text and a snippet. Parts are numbered from zero, with dots between levels. Leaf
 * parts with a file name get an attachment id and a size in place of inline base64url data.
 */
final class MimeJson {
    private static final Session SESSION = Session.getInstance(new Properties());

    private MimeJson() {
    }

    static MimeMessage parse(byte[] raw) {
        try {
            return new MimeMessage(SESSION, new ByteArrayInputStream(raw));
        } catch (MessagingException e) {
            throw ApiError.badRequest("Invalid RFC 822 message: " + e.getMessage());
        }
    }

    static String encode(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** Accepts base64url or plain base64, with or without padding. */
    static byte[] decode(String data) {
        try {
            return Base64.getUrlDecoder().decode(data.replaceAll("\\s", "").replace('+', '-').replace('/', '_'));
        } catch (IllegalArgumentException e) {
            throw ApiError.badRequest("Invalid value for ByteString: " + data);
        }
    }

    /** The unfolded, decoded value of the first header of that name, or null. */
    static String header(MimePart part, String name) {
        try {
            String value = part.getHeader(name, null);
            return value == null ? null : decodeText(value);
        } catch (MessagingException e) {
            return null;
        }
    }

    static String attachmentId(String messageId, String partId) {
        // Gmail's attachment ids are opaque tokens. This one is built from the message id and the
        // part id, so the same part gets the same id on every request.
        return "ANGj" + messageId + "_" + partId;
    }

    /** The part with that Gmail partId ("" = the message, "1" = its second child, "1.0" = ...). */
    static MimePart findPart(MimeMessage message, String partId) throws MessagingException {
        MimePart part = message;
        if (partId.isEmpty()) return part;
        for (String index : partId.split("\\.")) {
            List<MimePart> children = children(part);
            int i = Integer.parseInt(index);
            if (i >= children.size()) return null;
            part = children.get(i);
        }
        return part;
    }

    /** The Gmail payload of a part, children included; bodies of parts with a file name become attachment ids. */
    static JsonObject payload(MimePart part, String partId, String messageId) throws MessagingException, IOException {
        JsonObject json = new JsonObject();
        json.addProperty("partId", partId);
        json.addProperty("mimeType", new ContentType(part.getContentType()).getBaseType().toLowerCase());
        String filename = fileName(part);
        json.addProperty("filename", filename);
        JsonArray headers = new JsonArray();
        for (Enumeration<?> e = part.getAllHeaders(); e.hasMoreElements(); ) {
            Header header = (Header) e.nextElement();
            JsonObject h = new JsonObject();
            h.addProperty("name", header.getName());
            h.addProperty("value", decodeText(header.getValue()));
            headers.add(h);
        }
        json.add("headers", headers);
        JsonObject body = new JsonObject();
        if (part.isMimeType("multipart/*")) {
            body.addProperty("size", 0);
            JsonArray parts = new JsonArray();
            List<MimePart> children = children(part);
            for (int i = 0; i < children.size(); i++) {
                parts.add(payload(children.get(i), partId.isEmpty() ? "" + i : partId + "." + i, messageId));
            }
            json.add("body", body);
            json.add("parts", parts);
            return json;
        }
        byte[] data = data(part);
        if (!filename.isEmpty()) {
            body.addProperty("attachmentId", attachmentId(messageId, partId));
        }
        body.addProperty("size", data.length);
        if (filename.isEmpty()) {
            body.addProperty("data", encode(data));
        }
        json.add("body", body);
        return json;
    }

    /** The decoded content of a leaf part. */
    static byte[] data(MimePart part) throws MessagingException, IOException {
        try (InputStream in = new MimePartDataSource(part).getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** The first text/plain leaf as text, else the first text/html leaf without tags, else "". */
    static String text(MimePart root) throws MessagingException, IOException {
        MimePart plain = firstLeaf(root, "text/plain");
        if (plain != null) return decodeBody(plain);
        MimePart html = firstLeaf(root, "text/html");
        return html == null ? "" : decodeBody(html).replaceAll("(?s)<[^>]*>", " ");
    }

    static String snippet(MimePart root) throws MessagingException, IOException {
        String text = text(root).replaceAll("\\s+", " ").trim();
        return text.length() > 200 ? text.substring(0, 200) : text;
    }

    private static MimePart firstLeaf(MimePart part, String mimeType) throws MessagingException {
        if (part.isMimeType("multipart/*")) {
            for (MimePart child : children(part)) {
                MimePart found = firstLeaf(child, mimeType);
                if (found != null) return found;
            }
            return null;
        }
        return part.isMimeType(mimeType) && fileName(part).isEmpty() ? part : null;
    }

    private static String decodeBody(MimePart part) throws MessagingException, IOException {
        String charset = new ContentType(part.getContentType()).getParameter("charset");
        Charset cs = StandardCharsets.UTF_8;
        try {
            if (charset != null) cs = Charset.forName(MimeUtility.javaCharset(charset));
        } catch (RuntimeException e) {
            // unknown charset: read as UTF-8
        }
        return new String(data(part), cs);
    }

    private static List<MimePart> children(MimePart part) throws MessagingException {
        List<MimePart> children = new ArrayList<>();
        if (part.isMimeType("multipart/*")) {
            MimeMultipart multipart = new MimeMultipart(new MimePartDataSource(part));
            for (int i = 0; i < multipart.getCount(); i++) children.add((MimePart) multipart.getBodyPart(i));
        }
        return children;
    }

    private static String fileName(MimePart part) {
        try {
            String name = part.getFileName();
            return name == null ? "" : decodeText(name);
        } catch (MessagingException e) {
            return "";
        }
    }

    private static String decodeText(String value) {
        String unfolded = MimeUtility.unfold(value);
        try {
            return MimeUtility.decodeText(unfolded);
        } catch (IOException e) {
            return unfolded;
        }
    }
}
