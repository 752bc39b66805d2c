/*
 * Builds each kind of condition through the account component's rule factory from a JSON model
 * wrapped as {"model": ...}, then matches it on a background thread against two hand-built message
 * bundles that differ on nearly every feature a rule reads. setUp starts the Host with one account
 * before graph() reflects into AppComponentImpl, since the component it reads belongs to that
 * account; tearDown stops the Host. Label rules also read label rows that the test first writes
 * into the account's Room database. Each assertMatches call checks one rule model against both
 * bundles, so every case states its expected result for each bundle.
 */
package sk.fenlevel.toolsforgmail.app.automation;

import static org.junit.Assert.assertEquals;

import android.arch.persistence.room.Room;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.Host;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.component.AppComponentImpl;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity;

/**
 * Each rule family the sync matches new messages with, built from its stored JSON by the account graph's
 * rule registry, against messages it must and must not match.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleMatchingTest {
    /**
     * Fixed epoch milliseconds used as received times; the dynamic-label case relies on them
     * giving the two bundles different years.
     */
    private static final long MARCH_2024 = 1709650920000L;
    private static final long JUNE_2023 = 1686045600000L;
    /**
     * Runs the single account whose component graph() reads; stopped after each test.
     */
    private Host host;
    /**
     * Turns a type key and its stored JSON into a rule through create(type, json).
     */
    private BaseRuleFactory rules;
    private App app;
    /** A new thread from billing: important, personal, unread, two user labels, an image and a PDF attached. */
    private MessageBundle invoice;
    /** A reply in a thread, html only: spam, promotion, social, an inline logo that is no attachment. */
    private MessageBundle deals;

    @Before
    public void setUp() throws Exception {
        // The account is set up first, because graph() asks the app for that account's component.
        host = new Host().withAccounts(Host.ANN);
        app = (App) RuntimeEnvironment.getApplication();
        // Read from a private provider field of the component by reflection; see graph().
        rules = graph("conditionRegistry");
        // Id equal to thread id, unlike the deals bundle, is what separates the two for newThread;
        // the sender's mixed-case domain shows that fromDomain ignores case.
        invoice = message("m1", "m1", "billing@Shop.Example.com", "Your invoice 2024-117", MARCH_2024,
                "text/plain", "Dear customer,\nplease find your invoice attached. Amount due: 24.90 EUR.",
                Arrays.asList("INBOX", "IMPORTANT", "CATEGORY_PERSONAL", "UNREAD", "Label_1", "Label_4"),
                part("stamp.png", "attachment"), part("terms.pdf", "attachment"));
        // Id m3 in thread m2 makes this a reply; its only extra part is inline, so attachment
        // rules find none.
        deals = message("m3", "m2", "news@deals.example.org", "Re: Weekly deals", JUNE_2023,
                "text/html", "<p>Big <b>sale</b> this week</p>",
                Arrays.asList("SPAM", "CATEGORY_PROMOTIONS", "CATEGORY_SOCIAL", "Label_3"), part("logo.png", "inline"));
    }

    @After
    public void tearDown() {
        // Stops the host so the next test starts with a new one.
        host.stop();
    }

    @Test
    public void textRulesReadTheSubjectAndTheCleanBody() throws Exception {
        // Case-insensitive contains finds INVOICE in the invoice subject; case-sensitive endsWith
        // matches only the deals subject, whose text ends with that phrase after the Re: prefix.
        assertMatches("subjectText", "{\"subject\":\"INVOICE\",\"comparator\":\"contains\",\"ignore_case\":true}", true, false);
        assertMatches("subjectText", "{\"subject\":\"Weekly deals\",\"comparator\":\"endsWith\",\"ignore_case\":false}", false, true);
        // The lower-case phrase matches the invoice body's "Amount due" only because ignore_case
        // is true.
        assertMatches("bodyText", "{\"body\":\"amount due\",\"comparator\":\"contains\",\"ignore_case\":true}", true, false);
        // The html body is compared without its tags.
        assertMatches("bodyText", "{\"body\":\"Big sale\",\"comparator\":\"startsWith\",\"ignore_case\":false}", false, true);
        // Neither bundle mentions refund, and only the deals body has "sale" in lower case, so the
        // word search ignores case; hasNotWords gives the exact inverse on both bundles.
        assertMatches("hasWords", "{\"words\":\"refund, SALE\"}", false, true);
        assertMatches("hasNotWords", "{\"words\":\"refund, SALE\"}", true, false);
        // An empty entry, as a trailing comma leaves, stands for no word.
        assertMatches("hasWords", "{\"words\":\"refund, SALE,\"}", false, true);
        assertMatches("hasNotWords", "{\"words\":\"refund, SALE,\"}", true, false);
    }

    @Test
    public void senderRulesReadTheFromAddress() throws Exception {
        assertMatches("fromDomain", "{\"domain\":\"shop.example.com\"}", true, false);
        assertMatches("fromDomain", "{\"domain\":\"example.org\"}", false, true);
        // The combo needs both the sender address and the subject condition to hold.
        String combo = "{\"email\":\"billing@shop.example.com\",\"subject\":\"invoice\",\"comparator\":\"contains\",\"ignore_case\":true}";
        assertMatches("fromSubjectCombo", combo, true, false);
        // The sender alone is not enough.
        assertEquals(false, matches("fromSubjectCombo", combo, message("m4", "m4", "billing@shop.example.com", "Your order has shipped",
                MARCH_2024, "text/plain", "On its way.", Collections.<String>emptyList())));
    }

    @Test
    public void labelRulesReadTheMessagesLabels() throws Exception {
        // Room refuses queries on the main thread by default, so the rows are written in the
        // background, into the database opened under the account key as its name.
        Host.background(() -> {
            UserDatabase db = Room.databaseBuilder(app, UserDatabase.class, Host.ANN).build();
            db.labelDao().insertAll(Arrays.asList(new LabelEntity("Label_1", "Receipts", "user", "show", "labelShow"),
                    new LabelEntity("Label_3", "Bills/2023", "user", "show", "labelShow"),
                    new LabelEntity("Label_4", "Bills/2024", "user", "show", "labelShow")));
            // Closed once written; the rules read the rows through their own access.
            db.close();
        });
        // hasNotLabel is false for the invoice, which carries Label_1, and true for the deals,
        // which does not.
        assertMatches("hasNotLabel", "{\"label_id\":\"Label_1\",\"label_name\":\"Receipts\"}", false, true);
        // The name is filled in from each message's year: Bills/2024 for the invoice, Bills/2023 for the deals.
        MatchedModelFactory variables = graph("variableRegistry");
        // The year variable's JSON is placed inside the rule's JSON string, so its quotes are
        // escaped first; the rule fills it in from each message.
        String dynamic = "{\"name\":\"Bills/" + variables.create("YEAR").toJson().replace("\"", "\\\"") + "\"}";
        // The invoice carries Label_4 and the deals Label_3, the ids stored above for the two
        // year-named labels.
        assertMatches("hasDynamicLabel", dynamic, true, true);
        // A message of 2024 without the label does not match, though the label exists.
        assertEquals(false, matches("hasDynamicLabel", dynamic, message("m4", "m4", "billing@shop.example.com", "Your invoice 2024-118",
                MARCH_2024, "text/plain", "Amount due: 9.90 EUR.", Arrays.asList("INBOX", "Label_3"))));
    }

    @Test
    public void stateRulesReadTheirSystemLabel() throws Exception {
        // Each state rule paired with the bundle whose system labels turn it on: IMPORTANT,
        // CATEGORY_PERSONAL and UNREAD are on the invoice, SPAM and the promotion and social
        // categories on the deals.
        String[][] states = {{"isImportant", "invoice"}, {"isPersonal", "invoice"}, {"isUnread", "invoice"},
                {"isSpam", "deals"}, {"isPromotion", "deals"}, {"isSocial", "deals"}};
        for (String[] state : states) {
            boolean onInvoice = state[1].equals("invoice");
            // State true must match only the bundle that has the label and state false only the
            // other, for all six rules.
            assertMatches(state[0], "{\"state\":true}", onInvoice, !onInvoice);
            assertMatches(state[0], "{\"state\":false}", !onInvoice, onInvoice);
        }
    }

    @Test
    public void attachmentAndThreadRulesReadThePartsAndTheThread() throws Exception {
        // Only the invoice has parts with an attachment disposition; the deals logo is inline and
        // the body parts have none.
        assertMatches("hasAttachment", "{\"has_attachment\":true}", true, false);
        assertMatches("hasAttachment", "{\"has_attachment\":false}", false, true);
        // The invoice's stamp.png counts as an image; the deals bundle, with no attachment,
        // matches no type.
        assertMatches("hasAttachmentType", "{\"file_type\":\"image\",\"extension\":\"\"}", true, false);
        assertMatches("hasAttachmentType", "{\"file_type\":\"any\",\"extension\":\"\"}", true, false);
        // A PDF alone is an attachment of any type but no image.
        MessageBundle terms = message("m4", "m4", "billing@shop.example.com", "Terms", MARCH_2024, "text/plain", "Attached.",
                Collections.<String>emptyList(), part("terms.PDF", "attachment"));
        // A lone PDF with an upper-case extension is the case that tells image from any.
        assertEquals(false, matches("hasAttachmentType", "{\"file_type\":\"image\",\"extension\":\"\"}", terms));
        assertEquals(true, matches("hasAttachmentType", "{\"file_type\":\"any\",\"extension\":\"\"}", terms));
        // A custom type is an extension of the file name, case ignored; the deals' logo is inline.
        assertMatches("hasAttachmentType", "{\"file_type\":\"custom\",\"extension\":\"pdf\"}", true, false);
        // terms.PDF matches the extension pdf, so case is ignored, and png does not match.
        assertEquals(true, matches("hasAttachmentType", "{\"file_type\":\"custom\",\"extension\":\"pdf\"}", terms));
        assertEquals(false, matches("hasAttachmentType", "{\"file_type\":\"custom\",\"extension\":\"png\"}", terms));
        // The invoice's equal id and thread id make it a new thread; the deals reply is not.
        assertMatches("newThread", "{\"state\":true}", true, false);
        assertMatches("newThread", "{\"state\":false}", false, true);
    }

    /** Builds the rule from its stored settings and matches it on the invoice and the deals message. */
    private void assertMatches(String type, String model, boolean onInvoice, boolean onDeals) throws Exception {
        // Type and model in the message show which case failed.
        assertEquals(type + " " + model + " on the invoice", onInvoice, matches(type, model, invoice));
        assertEquals(type + " " + model + " on the deals", onDeals, matches(type, model, deals));
    }

    /** Matches off the main thread, as the sync does (some rules read the label cache). */
    private boolean matches(String type, String model, MessageBundle message) throws Exception {
        // Stored data keeps the model under a model key, so the given JSON is wrapped the same
        // way.
        RuleAutomationModel<?> rule = rules.create(type, "{\"model\":" + model + "}");
        // Runs the match through Host.background and returns its result to the caller.
        return Host.background(() -> rule.matches(message));
    }

    private static MessageBundle message(String id, String threadId, String from, String subject, long received, String textType,
            String text, List<String> labels, MessagePartEntity... attachments) {
        // The part list starts with one body part carrying the text and its MIME type, with no
        // headers; the given attachment parts follow it.
        List<MessagePartEntity> parts = new ArrayList<>();
        parts.add(new MessagePartEntity(0L, id + "-0", null, "body", id, "0", textType, null, text, null, text.length(),
                Collections.<Pair<String, String>>emptyList()));
        parts.addAll(Arrays.asList(attachments));
        // Each bundle has two contacts: the account as To and the given address as From, which the
        // sender rules are tested on.
        return new MessageBundle(new MessageEntity(id, threadId, subject, received, "<" + id + "@example.com>", Collections.<String>emptyList(), labels),
                Arrays.asList(new MessageContactEntity(0L, id, "ann.tester@gmail.com", "Ann", "To"), new MessageContactEntity(0L, id, from, null, "From")),
                parts);
    }

    private static MessagePartEntity part(String fileName, String disposition) {
        // Every attachment has the same size of 70 and a generic binary MIME type, so image and
        // extension checks can only go by the file name; the Content-Disposition header carries
        // the given disposition and the file name.
        return new MessagePartEntity(0L, fileName, null, "body", "m", "1", "application/octet-stream", fileName, null, "att-" + fileName, 70,
                Collections.singletonList(new Pair<>("Content-Disposition", disposition + "; filename=\"" + fileName + "\"")));
    }

    @SuppressWarnings("unchecked")
    private <T> T graph(String provider) throws Exception {
        // Reads the component's private provider field of that name; the account component must
        // exist, so the Host has to be running.
        Field field = AppComponentImpl.class.getDeclaredField(provider);
        field.setAccessible(true);
        // The cast is unchecked: the caller's target type picks T, and a wrong type fails at the
        // caller.
        return ((Provider<T>) field.get(app.automationComponent(Host.ANN))).get();
    }
}
