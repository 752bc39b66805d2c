/*
 * Drives GmailServiceImpl over HTTP against GmailStandIn, which setUp starts from the
 * stubs/mailbox seed and tearDown stops, so each test begins with the same mailbox. The Gmail
 * client gets a request initializer that puts a bearer token, issued by the server for the
 * account, on every call, and is pointed at the server's root URL. The client, a MessageConverter
 * and a HistoryStore over the account's shared preferences are given to GmailServiceImpl. The
 * tests cover the profile and label reads, message paging and conversion, label edits read back as
 * history, and a send through SendMessageInteractor.
 */
package sk.fenlevel.toolsforgmail.gmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.History;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sk.fenlevel.toolsforgmail.interactor.SendMessageInteractor;
import sk.fenlevel.toolsforgmail.options.DownloadAttachmentOptions;
import sk.fenlevel.toolsforgmail.options.GetMessagesOptions;
import sk.fenlevel.toolsforgmail.options.GetMessagesResponse;
import sk.fenlevel.toolsforgmail.options.SendMessageOptions;
import sk.fenlevel.toolsforgmail.rules.MessageFooter;
import sk.fenlevel.toolsforgmail.rules.MimeMessageBuilder;
import sk.fenlevel.toolsforgmail.store.HistoryStore;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity;
import standin.gmail.GmailStandIn;

/** The Gmail client side the sync rests on, against the Gmail stand-in seeded from stubs/mailbox. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GmailServiceImplTest {
    /**
     * One value names the mailbox user, the token's account and the shared preferences file, so
     * the HistoryStore state is kept per account.
     */
    private static final String ACCOUNT = "ann.tester@gmail.com";

    private GmailStandIn standIn;
    private HistoryStore historyStore;
    private GmailServiceImpl service;

    @Before
    public void setUp() {
        standIn = GmailStandIn.start(0, new File("stubs/mailbox"));
        String token = standIn.issueToken(ACCOUNT);
        // Built like AccountModule.provideGmailClient, with a bearer token in place of the account credential.
        Gmail gmail = new Gmail.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(),
                request -> request.getHeaders().setAuthorization("Bearer " + token))
                .setApplicationName("Automation for Gmail")
                .setRootUrl(standIn.rootUrl())
                .build();
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test its own application, so the history id kept in these
        // preferences does not carry over from another test.
        historyStore = new HistoryStore(context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE), new Gson());
        service = new GmailServiceImpl(gmail, new MessageConverter(), historyStore, null);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void profileAndLabels() throws Throwable {
        // Serialising the profile with Gson finds the address wherever it sits in the object;
        // getProfile also stores the mailbox history id, which the next assertion checks.
        assertTrue(new Gson().toJson(service.getProfile()).contains(ACCOUNT));
        assertTrue(historyStore.getGmailHistoryId() > 0);

        List<String> names = new ArrayList<>();
        for (LabelEntity label : service.getLabels()) names.add(label.getName());
        assertTrue(names.contains("INBOX"));
        // The seed has no automation label, so only the createLabel calls below can make it
        // appear.
        assertFalse(names.contains("automation"));

        // Every level of the path is created; a second call meets 409 on each level and passes.
        service.createLabel("automation/createAutomation");
        // This second call must not throw, because each level of the path already exists.
        service.createLabel("automation/createAutomation");
        Map<String, String> labels = standIn.labels(ACCOUNT);
        assertTrue(labels.containsKey("automation"));
        assertTrue(labels.containsKey("automation/createAutomation"));
        for (LabelEntity label : service.getLabels()) {
            // Only labels made by createLabel are checked for type user; system labels such as
            // INBOX are skipped.
            if (label.getName().startsWith("automation")) assertEquals("user", label.getType());
        }
    }

    @Test
    public void messagesAreListedAndConverted() {
        // A page holds two messages and the server returns the page token "2"; passing that token
        // back gives one more, so the seed lists three messages.
        GetMessagesResponse response = service.getMessages(new GetMessagesOptions(2L, 1));
        assertEquals(2, response.getMessages().size());
        assertEquals("2", response.getPagination());
        GetMessagesResponse next = service.getMessages(new GetMessagesOptions(2L, 1, response.getPagination()));
        assertEquals(1, next.getMessages().size());

        // Oldest message of the seed, the plain-text welcome mail.
        MessageBundle bundle = service.getMessage(next.getMessages().get(0).getId());
        assertEquals("Welcome to the book club", bundle.getMessage().getSubject());
        assertEquals("bookclub-0001@example.org", bundle.getMessage().getMessageId());
        assertEquals("carla.example@example.org", bundle.getFromContact().getAddress());
        assertEquals("Carla Example", bundle.getFromContact().getName());
        assertTrue(bundle.getPlainText().contains("glad you joined"));
        assertTrue(bundle.getMessage().getLabels().contains("INBOX"));
        assertTrue(bundle.getMessage().getLabels().contains("UNREAD"));

        // The reply carries its references and its Cc contact.
        MessageBundle reply = service.getMessage(response.getMessages().get(0).getId());
        assertEquals("Re: Welcome to the book club", reply.getMessage().getSubject());
        assertTrue(reply.getMessage().getReferences().contains("bookclub-0001@example.org"));
        assertTrue(reply.getContacts().stream().anyMatch(contact -> contact.getType().equals("Cc")));

        // The invoice is multipart: its text part is found under the root, its image is an attachment.
        String invoiceId = response.getMessages().get(1).getId();
        MessageBundle invoice = service.getMessage(invoiceId);
        assertTrue(invoice.getPlainText().contains("Amount due: 24.90 EUR"));
        // The first part whose type is attachment is the image; its attachment id is what the
        // download call needs.
        MessagePartEntity stamp = invoice.getPartsByType("attachment").get(0);
        assertEquals("stamp.png", stamp.getFileName());
        byte[] png = service.getAttachment(new DownloadAttachmentOptions(invoiceId, stamp.getAttachmentId(), "/tmp", "x"));
        // Bytes 1 to 3 of a PNG file's signature spell PNG, so this shows the decoded bytes of the
        // image came back.
        assertEquals("PNG", new String(png, 1, 3));
    }

    @Test
    public void labelChangesStickAndComeBackAsHistory() throws Throwable {
        service.getProfile();
        // The start id is read only after getProfile has stored the current id, so the history
        // read below covers just the three changes made here.
        long start = historyStore.getGmailHistoryId();
        String messageId = service.getMessages(new GetMessagesOptions(10L, 1)).getMessages().get(0).getId();

        service.addLabel("IMPORTANT", messageId);
        service.removeLabel("UNREAD", messageId);
        List<String> onServer = standIn.labelIds(ACCOUNT, messageId);
        assertTrue(onServer.contains("IMPORTANT"));
        assertFalse(onServer.contains("UNREAD"));
        // deliver returns the server's id for the new message, which the messagesAdded entry must
        // carry.
        String delivered = standIn.deliver(ACCOUNT, "From: Eve <eve@example.com>\r\nTo: " + ACCOUNT
                + "\r\nSubject: New one\r\nMessage-ID: <new-1@example.com>\r\n\r\nHello\r\n");

        List<History> history = service.getHistory();
        // The entries come in the order of the changes: label added, label removed, message
        // delivered; each moves the history id on by one, giving start + 3.
        assertEquals(3, history.size());
        assertEquals("IMPORTANT", history.get(0).getLabelsAdded().get(0).getLabelIds().get(0));
        assertEquals(messageId, history.get(0).getLabelsAdded().get(0).getMessage().getId());
        assertEquals("UNREAD", history.get(1).getLabelsRemoved().get(0).getLabelIds().get(0));
        assertEquals(delivered, history.get(2).getMessagesAdded().get(0).getMessage().getId());
        assertEquals(start + 3, historyStore.getGmailHistoryId());
        // The stored id moved on, so nothing is read twice.
        assertTrue(service.getHistory().isEmpty());
    }

    @Test
    public void sentMessageReachesTheServer() {
        // The message is built by MimeMessageBuilder for the account and sent through this
        // service; the last assertion shows the MessageFooter text appended after a blank line.
        new SendMessageInteractor(new MimeMessageBuilder(ACCOUNT), null, service, new MessageFooter())
                .execute(new SendMessageOptions("Lunch", "See you at noon.", "dan.writer@example.net"));
        GmailStandIn.SentMessage sent = standIn.sentMessages(ACCOUNT).get(0);
        assertEquals("Lunch", sent.subject());
        assertEquals("dan.writer@example.net", sent.to());
        assertEquals(ACCOUNT, sent.from());
        assertTrue(sent.text().startsWith("See you at noon.\r\n\r\nMessage sent using ToolsForGmail"));
    }
}
