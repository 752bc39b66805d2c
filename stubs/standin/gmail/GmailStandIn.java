// Stand-in for Google's Gmail REST API (a server that can't be had here), serving only the
// endpoints the app calls. This file: the HTTP server on 127.0.0.1 (routing, bearer tokens,
// /standin/token, /standin/revoke, /standin/grant, /standin/deliver), the Java API for tests, and main().
package standin.gmail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.mail.internet.MimeMessage;

public final class GmailStandIn {
    private static final String GMAIL_PREFIX = "/gmail/v1/users/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** What tests read back about a sent message. */
    public record SentMessage(String id, String threadId, String from, String to, String subject, String text, String raw) {
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "gmail-standin");
        thread.setDaemon(true);
        return thread;
    });
    /** Keyed by the account e-mail in lower case. */
    private final Map<String, Mailbox> mailboxes = new LinkedHashMap<>();
    /** Live access token -> account key. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Accounts whose access was revoked: no token is issued for them until they are granted again. */
    private final java.util.Set<String> revoked = new java.util.HashSet<>();
    private final SecureRandom random = new SecureRandom();

    private GmailStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1:port (0 = any free port); seedDir holds one folder of .eml files per account, or is null. */
    public static GmailStandIn start(int port, File seedDir) {
        try {
            GmailStandIn standIn = new GmailStandIn(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
            if (seedDir != null) standIn.seed(seedDir);
            standIn.server.createContext("/", standIn::handle);
            standIn.server.setExecutor(standIn.executor);
            standIn.server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8025;
        File seed = new File("stubs/mailbox");
        GmailStandIn standIn = start(port, seed.isDirectory() ? seed : null);
        System.out.println(standIn.rootUrl());
    }

    /** The root URL to give the Gmail client, e.g. "http://127.0.0.1:4711/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Stores a delivered message (INBOX, UNREAD unless an X-Gmail-Labels header lists others) and returns its id. */
    public synchronized String deliver(String account, String rfc822) {
        return deliver(mailbox(account), rfc822.getBytes(StandardCharsets.UTF_8), System.currentTimeMillis()).id;
    }

    /** Issues an access token for the account, as POST /standin/token does. */
    public synchronized String issueToken(String account) {
        mailbox(account);
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        String token = "ya29.standin-" + MimeJson.encode(bytes);
        tokens.put(token, account.toLowerCase());
        return token;
    }

    /** Revokes every token of the account, as POST /standin/revoke does. */
    public synchronized void revoke(String account) {
        tokens.values().removeIf(account.toLowerCase()::equals);
        revoked.add(account.toLowerCase());
    }

    private synchronized boolean isRevoked(String account) {
        return revoked.contains(account.toLowerCase());
    }

    /** The user consents again, as POST /standin/grant does: tokens are issued for the account again. */
    public synchronized void grant(String account) {
        revoked.remove(account.toLowerCase());
    }

    /** Label name -> id of the account. */
    public synchronized Map<String, String> labels(String account) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Mailbox.Label label : mailbox(account).labels.values()) result.put(label.name, label.id);
        return result;
    }

    public synchronized List<String> labelIds(String account, String messageId) {
        return new ArrayList<>(mailbox(account).message(messageId).labelIds);
    }

    /** All message ids of the account, newest first (chats, spam and trash included). */
    public synchronized List<String> messageIds(String account) {
        List<String> ids = new ArrayList<>();
        for (Mailbox.Message message : mailbox(account).list(null, null, true)) ids.add(message.id);
        return ids;
    }

    /** The messages with the SENT label, oldest first. */
    public synchronized List<SentMessage> sentMessages(String account) {
        List<SentMessage> sent = new ArrayList<>();
        for (Mailbox.Message message : mailbox(account).messages.values()) {
            if (!message.labelIds.contains("SENT")) continue;
            MimeMessage mime = MimeJson.parse(message.raw);
            try {
                sent.add(new SentMessage(message.id, message.threadId, MimeJson.header(mime, "From"),
                        MimeJson.header(mime, "To"), MimeJson.header(mime, "Subject"), MimeJson.text(mime),
                        new String(message.raw, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sent;
    }

    private Mailbox mailbox(String account) {
        return mailboxes.computeIfAbsent(account.toLowerCase(), key -> new Mailbox(account));
    }

    private void seed(File seedDir) throws IOException {
        File[] accounts = seedDir.listFiles(File::isDirectory);
        if (accounts == null) return;
        Arrays.sort(accounts);
        for (File account : accounts) {
            File[] files = account.listFiles((dir, name) -> name.endsWith(".eml"));
            if (files == null) continue;
            Arrays.sort(files);
            for (File file : files) {
                byte[] raw = Files.readAllBytes(file.toPath());
                Date date = null;
                try {
                    date = MimeJson.parse(raw).getSentDate();
                } catch (Exception e) {
                    // no usable Date header: stored as received now
                }
                deliver(mailbox(account.getName()), raw, date != null ? date.getTime() : System.currentTimeMillis());
            }
        }
    }

    private Mailbox.Message deliver(Mailbox box, byte[] raw, long internalDate) {
        MimeMessage mime = MimeJson.parse(raw);
        String listed = MimeJson.header(mime, "X-Gmail-Labels");
        List<String> labelIds = new ArrayList<>();
        if (listed == null) {
            labelIds.addAll(List.of("INBOX", "UNREAD"));
        } else {
            for (String name : listed.split(",")) {
                if (name.trim().isEmpty()) continue;
                Mailbox.Label label = box.label(name.trim());
                labelIds.add((label != null ? label : box.createLabel(name.trim(), null, null)).id);
            }
        }
        return box.add(raw, labelIds, threadOf(box, mime), internalDate);
    }

    /** As Gmail does: the thread of the message in box whose Message-ID In-Reply-To or References names, or null. */
    private static String threadOf(Mailbox box, MimeMessage mime) {
        String named = MimeJson.header(mime, "In-Reply-To") + " " + MimeJson.header(mime, "References");
        for (Mailbox.Message message : box.messages.values()) {
            String id = MimeJson.header(MimeJson.parse(message.raw), "Message-ID");
            if (id != null && named.contains(id.trim())) return message.threadId;
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            byte[] body = readBody(exchange);
            String path = exchange.getRequestURI().getRawPath();
            Map<String, List<String>> query = parseForm(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                if (path.startsWith("/standin/")) {
                    answer = standIn(exchange.getRequestMethod(), path.substring("/standin/".length()), query, body);
                } else if (path.startsWith(GMAIL_PREFIX)) {
                    answer = gmail(exchange, path.substring(GMAIL_PREFIX.length()), query, body);
                } else {
                    throw ApiError.notFound();
                }
            }
        } catch (ApiError e) {
            status = e.code;
            answer = e.toJson();
        } catch (JsonParseException e) {
            status = 400;
            answer = ApiError.badRequest("Invalid JSON payload received.").toJson();
        } catch (Exception e) {
            status = 500;
            answer = new ApiError(500, "backendError", String.valueOf(e)).toJson();
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        if (status == 401) exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"https://accounts.google.com/\"");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject gmail(HttpExchange exchange, String rest, Map<String, List<String>> query, byte[] body) throws Exception {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String account = authorization != null && authorization.startsWith("Bearer ")
                ? tokens.get(authorization.substring("Bearer ".length()).trim()) : null;
        if (account == null) throw new ApiError(401, "authError", "Invalid Credentials");
        Mailbox box = mailboxes.get(account);
        List<String> path = new ArrayList<>();
        for (String segment : rest.split("/")) path.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
        if (!path.get(0).equals("me") && !path.get(0).equalsIgnoreCase(box.email)) {
            throw new ApiError(403, "forbidden", "Delegation denied for " + box.email);
        }
        JsonObject json = new JsonObject();
        if (body.length > 0) {
            JsonElement parsed = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (!parsed.isJsonObject()) throw ApiError.badRequest("Invalid JSON payload received.");
            json = parsed.getAsJsonObject();
        }
        return GmailApi.handle(box, exchange.getRequestMethod(), path.subList(1, path.size()), query, json);
    }

    /** POST token / revoke / deliver; account comes from the query, a form body or a JSON body. */
    private JsonObject standIn(String method, String action, Map<String, List<String>> query, byte[] body) throws Exception {
        if (!method.equals("POST")) throw new ApiError(405, "methodNotAllowed", "Use POST");
        String account = query.containsKey("account") ? query.get("account").get(0) : null;
        String text = new String(body, StandardCharsets.UTF_8);
        if (account == null && !action.equals("deliver")) {
            JsonElement json = text.trim().startsWith("{") ? new JsonParser().parse(text).getAsJsonObject().get("account") : null;
            account = json != null ? json.getAsString() : parseForm(text).getOrDefault("account", List.of("")).get(0);
        }
        if (account == null || account.isEmpty()) throw ApiError.badRequest("account required");
        JsonObject json = new JsonObject();
        switch (action) {
            case "token":
                if (isRevoked(account)) throw new ApiError(403, "accessRevoked", "Access was revoked");
                json.addProperty("access_token", issueToken(account));
                json.addProperty("token_type", "Bearer");
                // expires_in is reported as 3600, but the token stays valid here until revoke
                // removes it from the tokens map. Google's access tokens, by contrast, stop
                // working once that lifetime has passed.
                json.addProperty("expires_in", 3600);
                return json;
            case "revoke":
                revoke(account);
                return json;
            case "grant":
                grant(account);
                return json;
            case "deliver":
                Mailbox.Message message = deliver(mailbox(account), body, System.currentTimeMillis());
                json.addProperty("id", message.id);
                json.addProperty("threadId", message.threadId);
                return json;
            default:
                throw ApiError.notFound();
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        try (InputStream body = in) {
            return body.readAllBytes();
        }
    }

    private static Map<String, List<String>> parseForm(String form) {
        Map<String, List<String>> result = new HashMap<>();
        if (form == null || form.isEmpty()) return result;
        for (String pair : form.trim().split("&")) {
            String[] kv = pair.split("=", 2);
            result.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return result;
    }
}
