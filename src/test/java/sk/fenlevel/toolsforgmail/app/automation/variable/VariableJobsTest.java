/*
 * Drives the real App under Robolectric through variable editing. A picked variable is inserted at
 * the cursor, and one backspace removes a whole variable. Tapping a configurable variable's chip
 * opens its editor, a regex variable is configured and returned, and picking a stored message
 * returns its sender. Before each test, setUp fills the account's Room database with an
 * automation, a rule and two messages with their From contacts, then tearDown closes it and stops
 * GmailStandIn. The tests share the same helpers: await polls a check while draining the main
 * looper, row lays out a list to find a row by text, and field and find walk the view tree
 * depth-first.
 */
package sk.fenlevel.toolsforgmail.app.automation.variable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionActivity;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseVariableActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.MessagesActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectVariableActivity;
import sk.fenlevel.toolsforgmail.app.automation.view.TextFieldView;
import sk.fenlevel.toolsforgmail.app.automation.view.VariableEditView;
import sk.fenlevel.toolsforgmail.app.automation.view.spans.VariableLabelSpan;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;
import standin.gmail.GmailStandIn;
import standin.signin.SignInStandIn;

/** With the real App: insert a variable, configure one, pick a value from a stored message. */
@RunWith(RobolectricTestRunner.class)
public class VariableJobsTest {
    /**
     * Also the Room database name in setUp and the accountName extra given to every screen, so the
     * screens and the test read the same database.
     */
    private static final String ANN = "ann.tester@gmail.com";

    private GmailStandIn standIn;
    private App app;
    private UserDatabase db;

    @Before
    public void setUp() throws Exception {
        // The root URL is published through a system property so sign-in calls reach this server;
        // tearDown clears the property and stops the server.
        standIn = GmailStandIn.start(0, new File("stubs/mailbox"));
        System.setProperty(SignInStandIn.ROOT_URL_PROPERTY, standIn.rootUrl());
        app = (App) RuntimeEnvironment.getApplication();
        // The account's own database file, as the sync would have filled it.
        db = Room.databaseBuilder(app, UserDatabase.class, ANN).build();
        // Room refuses queries on the main thread, so the inserts run on a worker; onWorker blocks
        // until they finish, so the rows exist before any test body runs.
        onWorker(() -> {
            // "a1" is the automation uuid that every editor intent and BaseVariableActivity intent
            // below names.
            db.automationDao().insert(new AutomationEntity(0, "a1", "Invoices", false, null, null, null));
            db.ruleDao().insert(new RuleEntity(0, "r0", "a1", "holder", null, "root", "{}"));
            db.messageDao().insert(new MessageEntity("m1", "t1", "Your invoice 2024-117", 100, "<m1@x>", Arrays.<String>asList(), Collections.singletonList("INBOX")),
                    new MessageEntity("m2", "t2", "Meeting tomorrow", 200, "<m2@x>", Arrays.<String>asList(), Collections.singletonList("INBOX")));
            db.messageContactDao().insert(Arrays.asList(new MessageContactEntity(0, "m1", "billing@shop.example.com", "Billing", "From"),
                    new MessageContactEntity(0, "m2", "boss@company.example", null, "From")));
            return null;
        });
    }

    @After
    public void tearDown() {
        // Each setUp builds a new database handle, so each one is closed here.
        db.close();
        System.clearProperty(SignInStandIn.ROOT_URL_PROPERTY);
        standIn.stop();
    }

    @Test
    public void pickedVariableIsInsertedAtTheCursor() throws Exception {
        // No actionId extra is given here; the second test adds one to reopen the action it saved.
        Intent edit = new Intent(app, BaseActionActivity.class).putExtra("automationUuid", "a1")
                .putExtra("actionType", "showNotification").putExtra("accountName", ANN);
        BaseActionActivity editor = Robolectric.buildActivity(BaseActionActivity.class, edit).setup().get();
        // The editor's fields may appear after setup, so the first VariableEditView found
        // depth-first is awaited rather than read at once.
        VariableEditView title = await(() -> find(editor.getWindow().getDecorView(), VariableEditView.class));
        title.getEdit().setText("Invoice from ");
        // With the cursor at the end, the variable is expected right after "Invoice from ".
        title.getEdit().setSelection(title.getEdit().length());

        // Robolectric only records the started picker, so its intent is read back and
        // SelectVariableActivity is built from it by hand.
        title.getButton().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectVariableActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectVariableActivity select = Robolectric.buildActivity(SelectVariableActivity.class, pick.intent).setup().get();
        // The picker's list may fill after setup, so the Sender row is awaited; by then the Random
        // number row must also be laid out.
        View sender = await(() -> row(select.findViewById(R.id.recycler), "Sender"));
        assertNotNull(row(select.findViewById(R.id.recycler), "Random number"));
        sender.performClick();
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        String variable = result.getStringExtra("variableType");
        // A Sender variable has the form %%SENDER|…%%, with its settings between the bar and the
        // closing %%.
        assertTrue(variable, variable.startsWith("%%SENDER|") && variable.endsWith("%%"));

        // Delivers the picker's result to the editor as if the picker had returned it.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // The insertion may be posted to the main thread, so the text is polled; the check yields
        // null until the text matches, and await gives up after 500 tries.
        await(() -> title.getEdit().getText().toString().equals("Invoice from " + variable) ? true : null);
    }

    @Test
    public void twoVariablesInsertedOneBackspacedAwayAndTheOtherSaved() throws Exception {
        Intent edit = new Intent(app, BaseActionActivity.class).putExtra("automationUuid", "a1")
                .putExtra("actionType", "showNotification").putExtra("accountName", ANN);
        BaseActionActivity editor = Robolectric.buildActivity(BaseActionActivity.class, edit).setup().get();
        VariableEditView title = await(() -> find(editor.getWindow().getDecorView(), VariableEditView.class));
        title.getEdit().setText("Invoice from ");
        String sender = pickVariable(editor, title, "Sender");
        // The chip is set at once, on the main thread that draws the field.
        assertEquals(1, title.getEdit().getText().getSpans(0, title.getEdit().length(), VariableLabelSpan.class).length);
        title.getEdit().append(" about ");
        String subject = pickVariable(editor, title, "Subject");
        assertEquals("Invoice from " + sender + " about " + subject, title.getEdit().getText().toString());

        // The keyboard's backspace on the last character of the Subject chip takes the whole variable.
        title.getEdit().onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        assertEquals("Invoice from " + sender + " about ", title.getEdit().getText().toString());
        // Field identifier 2 is the notification text, filled before saving.
        field(editor, 2).getEdit().setText("New invoice");
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        // Saving finishes the editor, and the saved action is read back only after that, so its
        // row is in the database.
        await(() -> editor.isFinishing() ? true : null);

        // Reopened, the saved title holds only the Sender variable.
        String actionId = onWorker(() -> db.actionDao().getByAutomationId("a1").get(0).getUuid());
        BaseActionActivity reopened = Robolectric.buildActivity(BaseActionActivity.class, new Intent(edit).putExtra("actionId", actionId)).setup().get();
        // The reopened editor loads the action after setup, so the check waits until field 1
        // exists and has text; it looks the field up afresh on each poll.
        VariableEditView saved = await(() -> field(reopened, 1) != null && field(reopened, 1).getEdit().length() > 0 ? field(reopened, 1) : null);
        // The backspaced Subject variable is gone from the stored title, not only from the view.
        assertEquals("Invoice from " + sender + " about ", saved.getEdit().getText().toString());
    }

    /** Picks the variable with the field's Var button, as the picker returns it, the cursor at the end. */
    private String pickVariable(Activity editor, VariableEditView field, String name) throws Exception {
        // The cursor is moved to the end first, so each picked variable lands after the text
        // already there.
        field.getEdit().setSelection(field.getEdit().length());
        field.getButton().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        SelectVariableActivity select = Robolectric.buildActivity(SelectVariableActivity.class, pick.intent).setup().get();
        await(() -> row(select.findViewById(R.id.recycler), name)).performClick();
        Intent result = shadowOf(select).getResultIntent();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // The variableType string is the exact text inserted into the field, and the test compares
        // it against the field's text.
        return result.getStringExtra("variableType");
    }

    @Test
    public void oneTapOnAConfigurableVariableOpensItsEditor() throws Exception {
        Intent edit = new Intent(app, BaseActionActivity.class).putExtra("automationUuid", "a1")
                .putExtra("actionType", "showNotification").putExtra("accountName", ANN);
        BaseActionActivity editor = Robolectric.buildActivity(BaseActionActivity.class, edit).setup().get();
        VariableEditView title = await(() -> find(editor.getWindow().getDecorView(), VariableEditView.class));
        // Random number is a configurable variable, so its chip carries a ClickableSpan; it is the
        // only variable in this field, so links[0] is its span.
        pickVariable(editor, title, "Random number");
        ClickableSpan[] links = title.getEdit().getText().getSpans(0, title.getEdit().length(), ClickableSpan.class);
        links[0].onClick(title.getEdit());
        assertEquals(BaseVariableActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void configuredVariableIsReturned() throws Exception {
        // The unconfigured form goes in, and it must come back unchanged under variableOrig beside
        // the configured variable.
        String original = "%%REGEX_SUBJECT%%";
        BaseVariableActivity activity = Robolectric.buildActivity(BaseVariableActivity.class,
                BaseVariableActivity.Companion.newIntent(app, ANN, "a1", original)).setup().get();
        LinearLayout variables = activity.findViewById(R.id.variables);
        // The casts rely on the pattern field being the first child of the variables layout and
        // the fallback field the second.
        TextFieldView regex = (TextFieldView) variables.getChildAt(0);
        TextFieldView fallback = (TextFieldView) variables.getChildAt(1);

        // A broken pattern is refused and marked.
        regex.getEdit().setText("(");
        // Saving with the pattern "(" leaves the activity open and puts the error on the pattern's
        // text input.
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertFalse(activity.isFinishing());
        assertEquals("Invalid regular expression", regex.getTextInput().getError().toString());

        regex.getEdit().setText("[0-9]+-[0-9]+");
        fallback.getEdit().setText("none");
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(original, result.getStringExtra("variableOrig"));
        String variable = result.getStringExtra("variable");
        assertTrue(variable, variable.startsWith("%%REGEX_SUBJECT|"));
        // 16 is the length of "%%REGEX_SUBJECT|" (2 + 13 + 1), and length() - 2 drops the closing
        // "%%"; the part between is Base64 (NO_WRAP) of JSON that must hold both entered values.
        String json = new String(Base64.decode(variable.substring(16, variable.length() - 2), Base64.NO_WRAP));
        assertTrue(json, json.contains("[0-9]+-[0-9]+") && json.contains("none"));
    }

    @Test
    public void pickedMessageReturnsItsSender() throws Exception {
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class,
                MessagesActivity.Companion.createIntent(app, ANN, "from")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Waits until both messages stored in setUp are in the adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 ? true : null);
        // Newest first: the meeting (200), then the invoice (100).
        View invoice = await(() -> row(list, "Your invoice 2024-117"));
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        // The row shows the contact's name followed by the address in angle brackets.
        assertEquals("Billing <billing@shop.example.com>", ((TextView) invoice.findViewById(R.id.sender)).getText().toString());

        invoice.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only the bare address is returned, without the display name.
        assertEquals("billing@shop.example.com", shadowOf(activity).getResultIntent().getStringExtra("returnType"));
    }

    /** The list row (a direct child of the list) that shows the text, once the list has laid it out. */
    private static View row(RecyclerView list, String text) {
        // Until it is measured and laid out, the RecyclerView has no child rows; a fixed 1080 by
        // 4000 size makes it create the rows that fit, and rows past that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches only a TextView whose whole text equals the given text.
            TextView label = find(list.getChildAt(i), TextView.class, text);
            if (label != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The editor's variable field of that identifier (a notification's title is 1, its text 2). */
    private static VariableEditView field(Activity editor, int identifier) {
        return field(editor.getWindow().getDecorView(), identifier);
    }

    /**
     * Depth-first: returns the first VariableEditView whose identifier matches, or null if the
     * tree has none.
     */
    private static VariableEditView field(View view, int identifier) {
        if (view instanceof VariableEditView && ((VariableEditView) view).getIdentifier() == identifier) return (VariableEditView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VariableEditView found = field(((ViewGroup) view).getChildAt(i), identifier);
            if (found != null) return found;
        }
        return null;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        return find(view, type, null);
    }

    private static <V extends View> V find(View view, Class<V> type, String text) {
        // When text is null, any view of the type matches; otherwise the view is cast to TextView,
        // so callers that pass text use a TextView type.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T> T onWorker(Callable<T> work) throws Exception {
        // get() blocks the test thread until the work ends and rethrows any failure wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static <T> T await(Callable<T> check) throws Exception {
        // A null value means not yet, so checks return true or the found object; 500 rounds with a
        // 10 ms sleep give about five seconds before an AssertionError.
        for (int i = 0; i < 500; i++) {
            idle();
            T value = check.call();
            if (value != null) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        // Runs every task queued on the main looper, so results posted back from background work
        // are handled before the check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
