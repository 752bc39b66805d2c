/*
 * Runs each action type end to end against the Host's Gmail, notification and device services.
 * run() makes the action through the account graph's factory, sets its model, rebuilds it from
 * toJson as stored rows are, then saves it on each message on a background thread and waits for
 * the host to settle. Message bundles come from the graph's message-detail interactor using the
 * Host's message ids, and variables are produced as JSON placeholders by the variable registry and
 * embedded in model strings, to be filled from each message when the action runs. Assertions read
 * back what reached Gmail, the notification table and manager, the vibrator, the media player, a
 * local HTTP server and external storage.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.Host;
import sk.fenlevel.toolsforgmail.app.automation.actions.NotificationAutomation;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.PopupNotificationActivity;
import sk.fenlevel.toolsforgmail.app.automation.variable.RegexVariable;
import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable;
import sk.fenlevel.toolsforgmail.app.automation.variables.IntGenerator;
import sk.fenlevel.toolsforgmail.component.AppComponentImpl;
import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor;
import sk.fenlevel.toolsforgmail.rules.Result;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;
import standin.gmail.GmailStandIn;

/** Each action type does its work when it runs on a message, with its variables filled in from that message. */
@RunWith(RobolectricTestRunner.class)
public class ActionsWorkTest {
    /**
     * Runs the single account the component graph is read for; stopped after each test.
     */
    private Host host;
    private App app;
    private BaseActionFactory actions;
    private MessageBundle invoice;
    private MessageBundle welcome;
    private MessageBundle reply;

    @Before
    public void setUp() throws Exception {
        host = new Host().withAccounts(Host.ANN);
        app = (App) RuntimeEnvironment.getApplication();
        // The action factory comes from a private provider field of the account component; see
        // graph().
        actions = graph("actionRegistry");
        // Newest first: the reply to the welcome message, the invoice (with stamp.png), the welcome message.
        List<String> ids = host.gmail.messageIds(Host.ANN);
        // The mapping of these three names to ids relies on the host listing messages newest
        // first.
        reply = message(ids.get(0));
        invoice = message(ids.get(1));
        welcome = message(ids.get(2));
    }

    @After
    public void tearDown() {
        // Stops the host so each test starts with a new one.
        host.stop();
    }

    @Test
    public void labelAndStateActionsChangeTheMessagesInGmail() throws Exception {
        // The label is named from the invoice's year; the run creates it in Gmail, and its id is
        // looked up by that name for the next actions.
        run("addDynamicLabel", new AddDynamicLabelAction.Model("Bills/" + variable("YEAR")), invoice);
        String bills = host.gmail.labels(Host.ANN).get("Bills/2024");
        // addLabel takes both the id and the name, and is applied to two messages in one run.
        run("addLabel", new AddLabelAction.Model(bills, "Bills/2024"), welcome, reply);
        // Takes INBOX off the invoice and the reply; the welcome message leaves the inbox through
        // archive instead.
        run("removeLabel", new RemoveLabelAutomation.RemoveLabelModel("INBOX", "Inbox"), invoice, reply);
        run("markAsSpam", null, invoice);
        run("markAsRead", null, welcome);
        run("markAsImportant", null, reply);
        run("archive", null, welcome);

        // Expected lists follow seen()'s fixed order, not Gmail's; none keeps INBOX after the
        // removals and the archive.
        assertEquals(List.of("IMPORTANT", "SPAM", bills), seen(invoice, bills));
        assertEquals(List.of(bills), seen(welcome, bills));
        assertEquals(List.of("UNREAD", "IMPORTANT", bills), seen(reply, bills));
    }

    @Test
    public void sendAndReplyFillInTheirVariables() throws Exception {
        // A regex variable carries a pattern and a fallback that is used when the pattern finds
        // nothing in the message.
        String reference = regex("REGEX_SUBJECT", "[0-9]+-[0-9]+", "none");
        String amount = regex("REGEX_BODY", "[0-9]+\\.[0-9]+ EUR", "unknown");
        // Subject, body and recipient are all templates, filled here from the invoice.
        run("sendNewMessage", new SendMessageAction.SendMessageModel("Paid: " + variable("SUBJECT"),
                variable("SENDER") + " in " + variable("MONTH") + "/" + variable("YEAR") + ": ref " + reference + ", " + amount
                        + ", code " + generated(6) + "\n" + variable("BODY"), "accounting@company.example"), invoice);
        // On the welcome message the amount and reference patterns find nothing, so their defaults are used.
        run("replyToMessage", new ReplyToMessageAutomation.ReplyToMessageModel("See you at " + regex("REGEX_BODY", "[0-9]+ pm", "seven")
                + "! Amount " + amount + " (ref " + reference + ")"), welcome);

        List<GmailStandIn.SentMessage> sent = host.gmail.sentMessages(Host.ANN);
        // Both sends reach Gmail, in the order they ran.
        assertEquals(2, sent.size());
        assertEquals("Paid: Your invoice 2024-117", sent.get(0).subject());
        assertEquals("accounting@company.example", sent.get(0).to());
        String text = sent.get(0).text();
        // The month comes without a leading zero, the body variable brings in the whole invoice
        // text after a line break that may be CRLF, and a signature line follows the body.
        assertTrue(text, text.matches("(?s)billing@shop\\.example\\.com in 3/2024: ref 2024-117, 24\\.90 EUR, code [0-9]{6}\r?\n"
                + "Dear customer,.*please find your invoice attached\\. Amount due: 24\\.90 EUR\\..*Message sent using ToolsForGmail.*"));
        // The reply keeps the original subject with a Re: prefix and goes to the welcome message's
        // sender.
        assertEquals("Re: Welcome to the book club", sent.get(1).subject());
        assertTrue(sent.get(1).to(), sent.get(1).to().contains("carla.example@example.org"));
        // The pm pattern found its time in the welcome body, while the amount and reference fell
        // back to their defaults.
        assertTrue(sent.get(1).text(), sent.get(1).text().startsWith("See you at 7 pm! Amount unknown (ref none)"));

        // A dollar sign in the message is filled in as it stands.
        MessageBundle refund = message(host.gmail.deliver(Host.ANN, "From: shop@example.com\r\nTo: " + Host.ANN
                + "\r\nSubject: Refund of $5\r\nMessage-ID: <r1@example.com>\r\n\r\nHi"));
        // The subject contains $5, which must come through unchanged; in a Java regex replacement
        // string a $ followed by a digit names a group.
        run("sendNewMessage", new SendMessageAction.SendMessageModel("Paid: " + variable("SUBJECT"), "Thanks", "accounting@company.example"), refund);
        // Index 2 because the two earlier sends are still listed.
        assertEquals("Paid: Refund of $5", host.gmail.sentMessages(Host.ANN).get(2).subject());
    }

    @Test
    public void notificationAndSystemActionsReachTheDevice() throws Exception {
        // Title and text are filled from the invoice's subject and sender; the popup below uses a
        // fixed title and the welcome subject as its text.
        run("showNotification", new NotificationAutomation.NotificationModel(variable("SUBJECT"), "From " + variable("SENDER"), true, false), invoice);
        run("showPopupNotification", new NotificationAutomation.NotificationModel("Book club", variable("SUBJECT"), false, true), welcome);
        run("vibrate", null, welcome);
        // The device's notification sound, as the system ringtone picker returns it, with the ringer turned up.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Robolectric's media player only accepts data sources registered here; the info gives a
        // duration of 800 and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(800, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every player the action creates, so the test can count and inspect them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        run("playSound", new PlaySoundAutomation.PlaySoundModel(Settings.System.DEFAULT_NOTIFICATION_URI.toString(), "Default"), welcome);

        // Both notifications are stored as rows for the account, in posting order, and each row's
        // id is the id posted to the manager.
        List<NotificationEntity> rows = Host.background(() -> app.getComponent().getDatabase().notificationDao().getAll(Host.ANN));
        assertEquals(2, rows.size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(manager).getNotification(rows.get(0).getId());
        assertEquals("Your invoice 2024-117", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("From billing@shop.example.com", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification popup = shadowOf(manager).getNotification(rows.get(1).getId());
        assertEquals("Welcome to the book club", popup.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The popup's full-screen intent opens PopupNotificationActivity.
        assertEquals(PopupNotificationActivity.class.getName(), shadowOf(popup.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // A pattern starting with no delay, then alternating vibration and pause times; a repeat
        // of -1 means it plays once.
        assertArrayEquals(new long[] {0, 300, 300, 300}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        // Exactly one player is created, and it is started.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void getRequestAndSaveImagesReachTheOutsideWorld() throws Exception {
        List<String> received = new ArrayList<>();
        // Listens on a free local port: requests without Authorization get 401 with a Basic
        // challenge, /fail paths get 500 with a body, the rest 200 with none.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            received.add(exchange.getRequestURI() + " " + auth);
            byte[] body = exchange.getRequestURI().getPath().startsWith("/fail") ? "quota exceeded".getBytes() : new byte[0];
            if (auth == null) exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"hooks\"");
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(auth == null ? 401 : body.length > 0 ? 500 : 200, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            run("getRequest", new GetRequestAction.GetRequestModel(root + "/hook/" + variable("MESSAGE_ID"), "ann", "s3cret"), invoice);
            // Two requests: the first, without credentials, draws the 401 challenge; the retry
            // carries them.
            assertEquals(2, received.size());
            // The message id variable is filled into the path, and the header is Basic credentials
            // from the model's user and password.
            assertEquals("/hook/" + invoice.getMessage().getId() + " Basic YW5uOnMzY3JldA==", received.get(1));
            // A refusing server with a body fails the action with the server's words.
            try {
                run("getRequest", new GetRequestAction.GetRequestModel(root + "/fail", "ann", "s3cret"), invoice);
                fail();
            } catch (ExecutionException e) {
                // Host.background reports the action's failure as an ExecutionException, whose
                // cause carries the server's body text.
                assertEquals("quota exceeded", e.getCause().getMessage());
            }
        } finally {
            // Stopped even when an assertion fails, so the port is released.
            server.stop(0);
        }

        // Without mounted storage nothing is saved; with it the image is written and announced to the media scanner.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        try {
            // With storage unmounted the action throws IllegalStateException.
            run("saveImagesToGallery", null, invoice);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Across both messages only one file is saved and scanned, as the broadcast count below
        // shows.
        run("saveImagesToGallery", null, invoice, welcome);
        // The file name joins the message id and the attachment name, under a fixed public folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory("ToolsForGmail/Attachments"), invoice.getMessage().getId() + "-stamp.png");
        // The whole attachment of 70 bytes is written.
        assertEquals(70, Files.readAllBytes(saved.toPath()).length);
        List<Intent> scans = new ArrayList<>();
        // Keeps only the media scanner broadcasts out of everything the app sent.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(broadcast.getAction())) scans.add(broadcast);
        }
        assertEquals(1, scans.size());
        assertEquals(saved.getAbsolutePath(), scans.get(0).getData().getPath());
    }

    /**
     * Builds the action through the account graph's factory, stores and reloads it as the database does, and runs it
     * on each message in turn on the sync's thread, as the action queue does.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void run(String type, Object model, MessageBundle... messages) throws Exception {
        // Created with no JSON first, like a new action, then given the model.
        ActionDbAdapter edited = actions.create(type, null);
        if (model != null) edited.setModel(model);
        // Rebuilt from toJson, so the run uses what storage would hold rather than the edited
        // object.
        ActionDbAdapter stored = actions.create(type, edited.toJson());
        // save() does the action's work for each message in turn off the main thread, and
        // Host.background rethrows its failure.
        Host.background(() -> {
            for (MessageBundle message : messages) stored.save(message);
        });
        // Lets queued work finish before the assertions read its results.
        Host.settle();
    }

    private String variable(String key) throws Exception {
        MatchedModelFactory variables = graph("variableRegistry");
        // This JSON is the placeholder embedded in template strings, filled from each message when
        // the action runs.
        return variables.create(key).toJson();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private String regex(String key, String pattern, String fallback) throws Exception {
        MatchedModelFactory variables = graph("variableRegistry");
        TemplateVariable variable = variables.create(key);
        // Model arguments are the fallback, then the pattern.
        variable.setModel(new RegexVariable.Model(fallback, pattern));
        return variable.toJson();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private String generated(int length) throws Exception {
        MatchedModelFactory variables = graph("variableRegistry");
        TemplateVariable variable = variables.create("GENERATE_INT");
        // The length sets how many digits are generated, six here as the body regex expects.
        variable.setModel(new IntGenerator.IntGeneratorModel(length));
        return variable.toJson();
    }

    /** The message's label ids in Gmail that the test looks at, system ones and the given one, in a fixed order. */
    private List<String> seen(MessageBundle message, String userLabel) {
        // Reads the message's current label ids from Gmail, after the actions ran.
        List<String> labelIds = host.gmail.labelIds(Host.ANN, message.getMessage().getId());
        List<String> seen = new ArrayList<>();
        // A fixed order, so the result compares equal however Gmail orders the labels.
        for (String label : List.of("INBOX", "UNREAD", "IMPORTANT", "SPAM", userLabel)) {
            if (labelIds.contains(label)) seen.add(label);
        }
        return seen;
    }

    @SuppressWarnings("unchecked")
    private MessageBundle message(String id) throws Exception {
        GetMessageDetailInteractor details = graph("getMessageDetailInteractor");
        // execute returns a Result, cast to Value; a load that gives any other Result fails with a
        // ClassCastException.
        return Host.background(() -> ((Result.Value<MessageBundle>) (Result) details.execute(id)).getValue());
    }

    @SuppressWarnings("unchecked")
    private <T> T graph(String provider) throws Exception {
        // Reads the component's private provider field of that name; the account component exists
        // only while the Host runs that account.
        Field field = AppComponentImpl.class.getDeclaredField(provider);
        field.setAccessible(true);
        // The cast is unchecked: the caller's target type picks T.
        return ((Provider<T>) field.get(app.automationComponent(Host.ANN))).get();
    }
}
