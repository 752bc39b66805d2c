/*
 * Robolectric tests of queuing e-mails labelled in Gmail and turning them into automation rules.
 * setUp registers the account with Host's Gmail endpoint and stores the account row. It follows
 * InitializeAccountActivity through to AutomationsActivity, opens the account's Room database
 * directly and takes the message ids the endpoint serves. Tests change labels with HTTP POSTs to
 * the messages modify endpoint, then run GmailSyncer.update and read the queue rows and the
 * rendered lists. In the last test, the automation saved from the first queued message becomes the
 * target chosen for the second.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.Host;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationEditActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationFromEmailListActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationsActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.CreateAutomationFromEmailActivity;
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountActivity;
import sk.fenlevel.toolsforgmail.gmail.GmailSyncer;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.CreateAutomationQueueEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;

/** An e-mail labelled in Gmail is queued, listed, and turned into (or added to) an automation. */
@RunWith(RobolectricTestRunner.class)
public class FromEmailJobsTest {
    /**
     * Label name whose presence on a message puts it on the queue; modify turns it into the
     * endpoint's label id.
     */
    private static final String QUEUE_LABEL = "automation/createAutomation";

    private Host host;
    private App app;
    private UserDatabase user;
    private AutomationsActivity automations;
    /**
     * Message ids as the endpoint lists them; tests address messages by index.
     */
    private List<String> ids;

    @Before
    public void setUp() throws Exception {
        host = new Host().withAccounts(Host.ANN);
        app = (App) RuntimeEnvironment.getApplication();
        // The account must be stored before InitializeAccountActivity starts.
        Host.background(() -> app.getComponent().getDatabase().accountDao().insert(new AccountEntity(0L, Host.ANN, "gmail", false)));
        // Host.follow yields the activity started by the given one; here initialization ends on
        // the automation list.
        automations = (AutomationsActivity) Host.follow(Robolectric.buildActivity(InitializeAccountActivity.class,
                new Intent(app, InitializeAccountActivity.class).putExtra("accountName", Host.ANN)).setup().get());
        // Opens the database named after the account, so the tests read the same data the app
        // writes.
        user = Room.databaseBuilder(app, UserDatabase.class, Host.ANN).build();
        ids = host.gmail.messageIds(Host.ANN);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void labelledMessageIsQueuedAtTheNextSync() throws Exception {
        label(ids.get(0), QUEUE_LABEL);
        label(ids.get(2), QUEUE_LABEL);
        label(ids.get(1), "STARRED");
        sync();
        // Only the queue label counts, so the starred message is left out. The queue holds
        // messages 0 and 2 in that order.
        assertEquals(List.of(ids.get(0), ids.get(2)), queued());
        // Taking the label off in Gmail takes the message off the queue.
        modify(ids.get(2), "removeLabelIds", QUEUE_LABEL);
        // Removing the label and syncing again drops message 2, leaving message 0 alone.
        sync();
        assertEquals(List.of(ids.get(0)), queued());
    }

    @Test
    public void menuListsQueuedThenRecentMailsAndPickingOneOpensItsRules() throws Exception {
        label(ids.get(1), QUEUE_LABEL);
        sync();
        // The creator menu item opens the from-email list, which follow returns.
        shadowOf(automations).clickMenuItem(R.id.automations_creator);
        Activity list = Host.follow(automations);
        assertTrue(list instanceof AutomationFromEmailListActivity);
        RecyclerView rows = laidOut(list);
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) subjects.add(text(rows.getChildAt(i), R.id.subject));
        // The queued mail first, then the stored ones, newest first.
        assertEquals(List.of("Your invoice 2024-117", "Re: Welcome to the book club", "Your invoice 2024-117",
                "Welcome to the book club"), subjects);
        // The sender row shows the display name together with the address in angle brackets.
        assertEquals("Billing <billing@shop.example.com>", text(rows.getChildAt(0), R.id.sender));
        rows.getChildAt(0).performClick();
        // Tapping the first row, the queued message 1, starts CreateAutomationFromEmailActivity
        // with that id as the "messageId" extra.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateAutomationFromEmailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ids.get(1), open.getStringExtra("messageId"));
    }

    @Test
    public void checkedRulesAreSavedIntoANewOrAnExistingAutomation() throws Exception {
        label(ids.get(0), QUEUE_LABEL);
        label(ids.get(1), QUEUE_LABEL);
        sync();

        CreateAutomationFromEmailActivity screen = open(ids.get(0));
        // The first four rows are the sender header, the sender's address, its domain and the
        // thread header.
        assertEquals("[Sender, dan.writer@example.net, example.net, Thread]", shown(screen).subList(0, 4).toString());
        check(screen, "dan.writer@example.net");
        check(screen, "Thursday");
        check(screen, "coffee");
        // An empty name is refused.
        screen.findViewById(R.id.add_automation).performClick();
        Host.settle();
        // With an empty name, the name field shows an error and nothing is stored.
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.name_layout)).getError());
        assertTrue(Host.background(() -> user.automationDetailDao().getAll()).isEmpty());

        ((EditText) screen.findViewById(R.id.automation_name)).setText("From the book club");
        screen.findViewById(R.id.add_automation).performClick();
        // Saving with a name opens the automation editor.
        assertTrue(Host.follow(screen) instanceof AutomationEditActivity);
        AutomationBundle saved = Host.background(() -> user.automationDetailDao().getAll()).get(0);
        assertEquals("From the book club", saved.getAutomation().getName());
        // The root, a holder per group; both words in one rule, saved before the sender.
        assertEquals("[holder, holder, hasWords, holder, fromAddress]", types(saved).toString());
        // The two checked words end up in the data of the single hasWords rule, comma-separated.
        assertTrue(saved.getRules().get(2).getData().contains("Thursday, coffee"));
        // Saving takes message 0 off the queue and removes its queue label in Gmail, leaving only
        // message 1.
        assertEquals(List.of(ids.get(1)), queued());
        assertFalse(host.gmail.labelIds(Host.ANN, ids.get(0)).contains(host.gmail.labels(Host.ANN).get(QUEUE_LABEL)));

        // The second queued mail extends the same automation: its sender joins the first one.
        CreateAutomationFromEmailActivity second = open(ids.get(1));
        check(second, "billing@shop.example.com");
        // Adding to an existing automation opens a list dialog whose only entry is the automation
        // saved above.
        second.findViewById(R.id.add_to_automation).performClick();
        Host.settle();
        MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("[From the book club]", choose.getItems().toString());
        choose.onItemSelected(choose, new View(second), 0, "From the book club", false);
        assertTrue(Host.follow(second) instanceof AutomationEditActivity);
        List<AutomationBundle> all = Host.background(() -> user.automationDetailDao().getAll());
        assertEquals(1, all.size());
        // The new fromAddress rule is appended under the same parent as the existing sender rule,
        // and the queue ends up empty.
        assertEquals("[holder, holder, hasWords, holder, fromAddress, fromAddress]", types(all.get(0)).toString());
        assertEquals(all.get(0).getRules().get(4).getParentId(), all.get(0).getRules().get(5).getParentId());
        assertTrue(queued().isEmpty());
    }

    /**
     * Builds the screen through the companion's createIntent and settles so its suggested rows are
     * loaded.
     */
    private CreateAutomationFromEmailActivity open(String messageId) {
        CreateAutomationFromEmailActivity screen = Robolectric.buildActivity(CreateAutomationFromEmailActivity.class,
                CreateAutomationFromEmailActivity.Companion.createIntent(app, Host.ANN, messageId)).setup().get();
        Host.settle();
        return screen;
    }

    /** The texts of the suggested rows, headers included. */
    private static List<String> shown(Activity screen) {
        RecyclerView rows = laidOut(screen);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) texts.add(text(rows.getChildAt(i), R.id.name));
        return texts;
    }

    /** Ticks the suggested row with the text. */
    private static void check(Activity screen, String text) {
        // Clicks the name view of the first row whose text matches. If none matches, it fails and
        // lists every shown text.
        RecyclerView rows = laidOut(screen);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View name = rows.getChildAt(i).findViewById(R.id.name);
            if (((TextView) name).getText().toString().equals(text)) {
                name.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + shown(screen));
    }

    /**
     * Rule types in the order getRules returns them, which the assertions compare as a whole.
     */
    private static List<String> types(AutomationBundle bundle) {
        List<String> types = new ArrayList<>();
        for (RuleEntity rule : bundle.getRules()) types.add(rule.getType());
        return types;
    }

    /**
     * Message ids of the queue rows in the order the DAO returns them.
     */
    private List<String> queued() throws Exception {
        List<String> queued = new ArrayList<>();
        for (CreateAutomationQueueEntity row : Host.background(() -> user.createAutomatioQueuenDao().getAll())) queued.add(row.getMessageId());
        return queued;
    }

    /**
     * Runs one sync with the navigator of the account's automation component, then settles so the
     * main thread sees the results.
     */
    private void sync() throws Exception {
        Host.background(() -> GmailSyncer.update(app.automationComponent(Host.ANN).getNavigator()));
        Host.settle();
    }

    /** Labels the message as the Gmail app does: messages.modify on the Gmail API. */
    private void label(String messageId, String name) throws Exception {
        modify(messageId, "addLabelIds", name);
    }

    /**
     * Maps the label name to its id and posts a JSON body such as {"addLabelIds":["id"]} with a
     * token issued for the account. It fails unless the endpoint answers 200.
     */
    private void modify(String messageId, String change, String name) throws Exception {
        String labelId = host.gmail.labels(Host.ANN).get(name);
        HttpURLConnection modify = (HttpURLConnection) new URL(host.gmail.rootUrl() + "gmail/v1/users/me/messages/" + messageId + "/modify").openConnection();
        modify.setRequestMethod("POST");
        modify.setDoOutput(true);
        modify.setRequestProperty("Authorization", "Bearer " + host.gmail.issueToken(Host.ANN));
        modify.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = modify.getOutputStream()) {
            out.write(("{\"" + change + "\":[\"" + labelId + "\"]}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, modify.getResponseCode());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the list test's 1280 pixels, a 4000-pixel height lets every row bind. requestLayout
     * forces the new rows to be measured again.
     */
    private static RecyclerView laidOut(Activity activity) {
        Host.settle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }
}
