/*
 * Drives the automation editing screens end to end under Robolectric and checks both what the tabs
 * show and what the Room database stores. Each test works on an automation named through the list
 * screen's dialog. It opens that automation's editor and adds, edits or deletes rules and actions
 * through the pickers and the per-type editors. setUp holds the shared state: a host with one
 * account, the account row, a database handle opened under the account name, the list activity,
 * and the editor's controller and uuid. Because each item editor is its own activity, a save or
 * delete waits for that editor to finish, then pauses and resumes the editor controller before the
 * tabs are read again. The tabs are read back as strings of group name, match qualifier and sorted
 * chip texts. Stored rows are read through bundle(uuid). Two polling loops, await and quickly,
 * advance the main thread until a check returns a non-null value.
 */
package sk.fenlevel.toolsforgmail.app.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.persistence.room.Room;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.Host;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionActivity;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationEditActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationsActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectActionActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectRuleActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationActionsFragment;
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationRulesFragment;
import sk.fenlevel.toolsforgmail.app.automation.view.CheckBoxView;
import sk.fenlevel.toolsforgmail.app.automation.view.ContactFieldView;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;

/** The automation editor, its rule and action pickers and editors, and the editors' system pickers. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {
    /**
     * Built with the one account and stopped in tearDown; its gmail member is queried for the
     * labels a test creates.
     */
    private Host host;
    private App app;
    /**
     * A second handle opened with the account name as the database name; every bundle, rule and
     * action check reads through it.
     */
    private UserDatabase db;
    /**
     * The list screen; its add button creates automations, and its view model toggles the enabled
     * flag and the action sharing.
     */
    private AutomationsActivity list;
    /**
     * Kept so resume() can pause and resume this first editor; editors of other automations are
     * built without keeping their controllers.
     */
    private ActivityController<AutomationEditActivity> controller;
    private AutomationEditActivity editor;
    /**
     * The automation's id, taken from the extra the list put on the editor's intent; bundle() and
     * the pickers are keyed by it.
     */
    private String uuid;

    @Before
    public void setUp() throws Exception {
        host = new Host().withAccounts(Host.ANN);
        app = (App) RuntimeEnvironment.getApplication();
        // The account row goes into the app component's own database on a background call before
        // the list screen is built for the same account name.
        Host.background(() -> app.getComponent().getDatabase().accountDao().insert(new AccountEntity(0L, Host.ANN, "com.google", true)));
        db = Room.databaseBuilder(app, UserDatabase.class, Host.ANN).build();
        // setup() takes the list through create, start and resume, so its views exist before
        // create() taps the add button.
        list = Robolectric.buildActivity(AutomationsActivity.class, AutomationsActivity.Companion.createIntent(app, Host.ANN)).setup().get();
        // Lets the list's pending work run before create() opens the naming dialog.
        Host.settle();
        controller = create("Invoices");
        editor = controller.get();
        // Every later lookup of stored rows and every picker intent depends on this id.
        uuid = editor.getIntent().getStringExtra("automationUuid");
    }

    @After
    public void tearDown() {
        // Closes the handle opened in setUp before the host stops, so each test starts from a
        // fresh handle.
        db.close();
        host.stop();
    }

    @Test
    public void editorOpensOnTheRulesAndActionsTabs() throws Exception {
        // The title comes from the name typed into the list's dialog.
        assertEquals("Invoices", editor.getTitle().toString());
        List<String> texts = Host.visibleTexts(editor);
        assertTrue(texts.toString(), texts.contains("Rules") && texts.contains("Actions"));
        // A new automation has no rules or actions, so both tabs show their empty placeholder.
        assertEquals(View.VISIBLE, rules().getView().findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, actions().getView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void ruleTreeShowsGroupsAndTheMatchTypeIsStored() throws Exception {
        addRule("From domain", "shop.example.com");
        addRule("From domain", "example.org");
        addRule("Has words", "invoice, receipt");
        assertEquals(View.GONE, rules().getView().findViewById(R.id.empty).getVisibility());
        // Both domain rules share one "Sender" group and the words rule gets its own group. The
        // chips are sorted by chips(), and a new group reads "or".
        assertEquals("[Sender or [example.org, shop.example.com], Body words or [invoice, receipt]]", tree().toString());

        groupRow("Sender").findViewById(R.id.group).performClick();
        // The match-type dialog opens on the group's current choice: index 1 while the group reads
        // "or".
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getSelectedIndex());
        // Row 0 is the "and" choice, as the await on the next line shows.
        row(dialog.getRecyclerView(), 0).performClick();
        await(() -> tree().get(0).startsWith("Sender and") ? true : null);
        // The match type is stored as logical_expression in the JSON of the group's holder row;
        // the untouched group's holder keeps "or".
        assertTrue(holderOf("fromDomain").getData().contains("\"logical_expression\":\"and\""));
        assertTrue(holderOf("hasWords").getData().contains("\"logical_expression\":\"or\""));
    }

    @Test
    public void ruleOfATypeIsAddedThroughThePickerAndValidated() throws Exception {
        SelectRuleActivity picker = openRulePicker();
        List<String> offered = names(picker.findViewById(R.id.recycler));
        // 18 rule types under 10 group headers: holder and the dynamic label rule are not offered.
        assertEquals(28, offered.size());
        assertTrue(offered.contains("New thread") && offered.contains("From domain"));

        // Picking a type finishes the picker and starts that type's editor, which Host.follow
        // hands back.
        pick(picker, "From domain");
        BaseRuleActivity ruleEditor = (BaseRuleActivity) Host.follow(picker);
        assertEquals("From domain", ruleEditor.getTitle().toString());
        // An empty domain is refused and marked; nothing is stored.
        shadowOf(ruleEditor).clickMenuItem(R.id.menu_save);
        Host.settle();
        assertFalse(ruleEditor.isFinishing());
        assertEquals("This field cannot be empty", error(ruleEditor));
        // A refused save leaves only the root row that every automation starts with.
        assertEquals(1, bundle().getRules().size());
        fill(ruleEditor, "shop.example.com");
        // save() waits for the editor to finish and resumes the automation editor, so the next
        // picker sees the new rule.
        save(ruleEditor);

        addRule("New thread", null);
        // A message-bound type the automation already has is no longer offered.
        offered = names(openRulePicker().findViewById(R.id.recycler));
        assertFalse(offered.contains("New thread"));
        assertTrue(offered.contains("From domain"));
        // root, two group holders, two rules
        assertEquals(5, bundle().getRules().size());
        assertEquals("[Sender or [shop.example.com], Thread or [Starts a new thread]]", tree().toString());
        // A group's own add button offers that group only.
        groupRow("Sender").findViewById(R.id.add_rule).performClick();
        // The rows of a group-limited picker are its header followed by the group's two types.
        assertEquals("[Sender, From address, From domain]", names(((SelectRuleActivity) Host.follow(editor)).findViewById(R.id.recycler)).toString());
    }

    @Test
    public void ruleIsEditedFromItsChip() throws Exception {
        addRule("From domain", "shop.example.com");
        addRule("Has words", "invoice");
        chip(rules(), "invoice").performClick();
        BaseRuleActivity ruleEditor = (BaseRuleActivity) Host.follow(editor);
        // An editor opened from a chip starts with the stored text in its field.
        assertEquals("invoice", find(ruleEditor, EditText.class).getText().toString());
        fill(ruleEditor, "invoice, refund");
        save(ruleEditor);
        // Editing rewrites the rule in place: still the root, two holders and two rules.
        assertEquals(5, bundle().getRules().size());
        assertTrue(ruleOf("hasWords").getData().contains("invoice, refund"));
        assertEquals("[Sender or [shop.example.com], Body words or [invoice, refund]]", tree().toString());
    }

    @Test
    public void ruleIsDeletedAfterConfirmation() throws Exception {
        addRule("From domain", "shop.example.com");
        addRule("From domain", "example.org");
        chip(rules(), "example.org").performClick();
        BaseRuleActivity ruleEditor = (BaseRuleActivity) Host.follow(editor);
        shadowOf(ruleEditor).clickMenuItem(R.id.menu_delete);
        Host.settle();
        // Cancelling keeps the rule.
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        Host.settle();
        // The negative button leaves all four rows stored.
        assertEquals(4, bundle().getRules().size());
        shadowOf(ruleEditor).clickMenuItem(R.id.menu_delete);
        Host.settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // A confirmed delete finishes the editor once the row is gone.
        await(() -> ruleEditor.isFinishing() ? true : null);
        assertEquals(3, bundle().getRules().size());
        // tree() reflects the delete only after the editor is brought back to the front.
        resume();
        assertEquals("[Sender or [shop.example.com]]", tree().toString());

        // The last rule of a group takes its holder with it.
        delete(chip(rules(), "shop.example.com"));
        // Only the root row is left, because the holder went with its last rule.
        assertEquals(1, bundle().getRules().size());
        assertEquals(View.VISIBLE, rules().getView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void actionsAreShownAndReferencedOnesAreReadOnly() throws Exception {
        addAction("Mark as read");
        addAction("Archive");
        // The two state actions share one "State" group, their chips sorted.
        assertEquals("[State [Archive, Mark as read]]", actionTree().toString());

        // A second automation that uses the actions of the first.
        AutomationEditActivity user = create("Receipts").get();
        String userUuid = user.getIntent().getStringExtra("automationUuid");
        // After this call the second automation's useActionsFrom field holds the first one's uuid,
        // as the await checks.
        list.getViewModel().setActions(userUuid, uuid, false);
        await(() -> uuid.equals(bundle(userUuid).getAutomation().getUseActionsFrom()) ? true : null);
        // A fresh activity from the same intent loads the automation with the reference already
        // stored.
        user = Robolectric.buildActivity(AutomationEditActivity.class, user.getIntent()).setup().get();
        Host.settle();
        AutomationActionsFragment referenced = fragment(user, AutomationActionsFragment.class);
        await(() -> referenced.getView().findViewById(R.id.reference).getVisibility() == View.VISIBLE ? true : null);
        // On a tab whose actions come from elsewhere, neither add button is shown.
        assertFalse(referenced.getView().findViewById(R.id.add_rule).isShown());
        assertFalse(referenced.getView().findViewById(R.id.add_action).isShown());
        chip(referenced, "Archive").performClick();
        assertEquals("Actions are used from another automation", ShadowToast.getTextOfLatestToast());
        // The chip only explains itself in a toast and opens no editor.
        assertNull(shadowOf(user).getNextStartedActivity());

        // The reference row starts the source automation's editor, with the source uuid as its
        // extra.
        referenced.getView().findViewById(R.id.reference).performClick();
        Intent other = shadowOf(user).getNextStartedActivity();
        assertEquals(AutomationEditActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(uuid, other.getStringExtra("automationUuid"));
        AutomationEditActivity source = Robolectric.buildActivity(AutomationEditActivity.class, other).setup().get();
        Host.settle();
        assertEquals("Invoices", source.getTitle().toString());
        // The source editor opens on page 1 of its pager, the actions tab.
        assertEquals(1, ((ViewPager) source.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void actionOfATypeIsAddedThroughThePickerAndValidated() throws Exception {
        SelectActionActivity picker = openActionPicker();
        List<String> offered = names(picker.findViewById(R.id.recycler));
        // 15 action types under 7 group headers.
        assertEquals(22, offered.size());
        // The search filter keeps the "Label" group header and its three types, and an empty query
        // brings the full list back before the pick.
        picker.onQueryTextChange("label");
        Host.settle();
        assertEquals("[Label, Add label, Remove label, Add label by name]", names(picker.findViewById(R.id.recycler)).toString());
        picker.onQueryTextChange("");
        Host.settle();

        pick(picker, "Add label by name");
        BaseActionActivity actionEditor = (BaseActionActivity) Host.follow(picker);
        shadowOf(actionEditor).clickMenuItem(R.id.menu_save);
        Host.settle();
        assertFalse(actionEditor.isFinishing());
        // The refused save marks the field and finishes nothing.
        assertEquals("This field cannot be empty", error(actionEditor));
        assertTrue(bundle().getActions().isEmpty());
        fill(actionEditor, "Paid");
        save(actionEditor);

        addAction("Mark as read");
        offered = names(openActionPicker().findViewById(R.id.recycler));
        // A type the automation already has is not offered again; "Add label by name" is offered
        // again after its first use.
        assertFalse(offered.contains("Mark as read"));
        assertTrue(offered.contains("Add label by name"));
        assertEquals(2, bundle().getActions().size());
        // The name typed into the editor is kept in the action's JSON data.
        assertTrue(actionOf("addDynamicLabel").getData().contains("Paid"));
        assertEquals("[Label [Paid], State [Mark as read]]", actionTree().toString());

        // The image saver asks for the storage permission it needs.
        SelectActionActivity images = openActionPicker();
        pick(images, "Save images to gallery");
        BaseActionActivity imageEditor = (BaseActionActivity) Host.follow(images);
        // The editor asks for the permission as soon as it opens, before any save.
        ShadowActivity.PermissionsRequest request = shadowOf(imageEditor).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }

    @Test
    public void checkBoxLabelsAndVariablesInChipsReadOnTheirSurfaces() throws Exception {
        // The label name holds a %%...%% variable, which the chip draws in the variable style.
        addAction("Add label by name", "Shop/%%YEAR%%");
        TextView chip = (TextView) chip(actions(), "Shop/%%YEAR%%");
        int surface = ((ColorDrawable) chip.getBackground()).getColor();
        // The chip's text colour must reach a contrast ratio of at least 4.5 against the chip's
        // solid background colour.
        assertTrue(ColorUtils.calculateContrast(chip.getCurrentTextColor(), surface) >= 4.5);
        // The label style's text colour used for variables is held to the same 4.5 ratio against
        // that background.
        assertTrue(ColorUtils.calculateContrast(ContextCompat.getColor(app, VariableDefinitions.ViewStyle.Label.getTextColorRes()), surface) >= 4.5);

        BaseActionActivity notification = openActionEditor("Show notification");
        // The theme's colorBackground serves as the window surface the checkbox label is read
        // against.
        TypedArray window = notification.getTheme().obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        assertTrue(ColorUtils.calculateContrast(find(notification, CheckBoxView.class).getCurrentTextColor(), window.getColor(0, 0)) >= 4.5);
    }

    @Test
    public void actionIsEditedFromItsChip() throws Exception {
        addAction("Add label by name", "Paid");
        addAction("Add label by name", "Travel");
        chip(actions(), "Paid").performClick();
        BaseActionActivity actionEditor = (BaseActionActivity) Host.follow(editor);
        assertEquals("Paid", find(actionEditor, EditText.class).getText().toString());
        fill(actionEditor, "Paid/2024");
        save(actionEditor);
        // Editing one of two actions of the same type keeps the count at two and changes only that
        // chip.
        assertEquals(2, bundle().getActions().size());
        assertEquals("[Label [Paid/2024, Travel]]", actionTree().toString());
    }

    @Test
    public void actionIsDeletedAfterConfirmationAndTheLastOneDisablesTheAutomation() throws Exception {
        addRule("New thread", null);
        addAction("Mark as read");
        addAction("Archive");
        // The automation has a rule and two actions before it is enabled through the list's view
        // model.
        list.getViewModel().setAutomationEnabled(uuid, true);
        await(() -> bundle().getAutomation().isEnabled() ? true : null);

        delete(chip(actions(), "Archive"));
        assertEquals(1, bundle().getActions().size());
        assertEquals("markAsRead", bundle().getActions().get(0).getType());
        // Deleting one action of two leaves the automation enabled.
        assertTrue(bundle().getAutomation().isEnabled());
        assertEquals("[State [Mark as read]]", actionTree().toString());

        delete(chip(actions(), "Mark as read"));
        assertTrue(bundle().getActions().isEmpty());
        // Deleting the last action also clears the enabled flag in storage.
        assertFalse(bundle().getAutomation().isEnabled());
        assertEquals(View.VISIBLE, actions().getView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void pickedContactFillsTheAddressAndKnownSendersAreOffered() throws Exception {
        // Two stored messages from one sender and one from another, as the sync stores them.
        Host.background(() -> {
            // Three messages are stored, and the next insert links two of them to one sender
            // address.
            db.messageDao().insert(new MessageEntity("m1", "t1", "Invoice 1", 100, "<m1@x>", Arrays.<String>asList(), Collections.singletonList("INBOX")),
                    new MessageEntity("m2", "t2", "Invoice 2", 200, "<m2@x>", Arrays.<String>asList(), Collections.singletonList("INBOX")),
                    new MessageEntity("m3", "t3", "Meeting", 300, "<m3@x>", Arrays.<String>asList(), Collections.singletonList("INBOX")));
            db.messageContactDao().insert(Arrays.asList(new MessageContactEntity(0, "m1", "billing@shop.example.com", "Billing", "From"),
                    new MessageContactEntity(0, "m2", "billing@shop.example.com", "Billing", "From"),
                    new MessageContactEntity(0, "m3", "boss@company.example", null, "From")));
        });
        // The provider is registered under the contacts authority, so the picked data URI is
        // answered by Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        BaseRuleActivity ruleEditor = openRuleEditor("From address");
        ContactFieldView field = find(ruleEditor, ContactFieldView.class);
        // The field's suggestion adapter is filled asynchronously from the stored senders; await
        // polls until it exists.
        ListAdapter offered = await(() -> field.getEdit().getEditText().getAdapter());
        // Three sender rows collapse into two distinct addresses, listed in this order.
        assertEquals(2, offered.getCount());
        assertEquals("billing@shop.example.com", offered.getItem(0));
        assertEquals("boss@company.example", offered.getItem(1));
        // the person button, after the text field and the clear button
        ((ViewGroup) field).getChildAt(2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ruleEditor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker intent asks for e-mail rows of the contacts data.
        assertEquals("vnd.android.cursor.dir/email_v2", pick.intent.getType());
        // The returned URI names data row 7; Contacts answers any query with its one row, whose
        // data1 value lands in the field.
        shadowOf(ruleEditor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        Host.settle();
        assertEquals("carol@example.net", field.getEdit().getEditText().getText().toString());
        save(ruleEditor);
        // The address from the picked contact is what the rule stores.
        assertTrue(ruleOf("fromAddress").getData().contains("carol@example.net"));
    }

    @Test
    public void pickedSoundIsShownAndStored() throws Exception {
        BaseActionActivity actionEditor = openActionEditor("Play sound");
        // Nothing picked: refused.
        shadowOf(actionEditor).clickMenuItem(R.id.menu_save);
        Host.settle();
        // With no sound picked, save is refused with a toast and the editor stays open.
        assertEquals("Select sound", ShadowToast.getTextOfLatestToast());
        assertFalse(actionEditor.isFinishing());

        TextView button = find(actionEditor, sk.fenlevel.toolsforgmail.app.automation.action.PlaySoundAutomation.RingtonePickerView.class);
        assertEquals("Select sound", button.getText().toString());
        button.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(actionEditor).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
        // The -1 default makes a missing type extra fail the check instead of passing by chance.
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, pick.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        Uri chime = Uri.parse("content://media/internal/audio/media/42");
        // The media the system picker points at can be opened.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(actionEditor, chime), new ShadowMediaPlayer.MediaInfo(800, 0));
        shadowOf(actionEditor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
        Host.settle();
        // The button shows the sound's title, which is stored with its address.
        String title = button.getText().toString();
        assertFalse(title.equals("Select sound"));
        save(actionEditor);
        assertTrue(actionOf("playSound").getData().contains(chime.toString()));
        // The title is stored quoted, as a JSON string, next to the URI.
        assertTrue(actionOf("playSound").getData().contains("\"" + title + "\""));
    }

    @Test
    public void labelCreatedInThePickerReachesGmailAndCanBeChosen() throws Exception {
        BaseActionActivity actionEditor = openActionEditor("Add label");
        find(actionEditor, sk.fenlevel.toolsforgmail.app.automation.view.CallbackButton.class).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // An empty name cannot be confirmed.
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getInputEditText().setText("Receipts");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming creates the label on the host's mail service for the account; the test polls
        // until it appears there.
        await(() -> host.gmail.labels(Host.ANN).containsKey("Receipts") ? true : null);
        RecyclerView labels = find(actionEditor, RecyclerView.class);
        // The editor's label list refreshes with the new label after it is created remotely.
        await(() -> names(labels).contains("Receipts") ? true : null);
        pick(labels, "Receipts");
        save(actionEditor);
        assertTrue(actionOf("addLabel").getData().contains("Receipts"));

        // The same from the "has label" rule.
        BaseRuleActivity ruleEditor = openRuleEditor("Has label");
        find(ruleEditor, sk.fenlevel.toolsforgmail.app.automation.view.CallbackButton.class).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Travel");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> host.gmail.labels(Host.ANN).containsKey("Travel") ? true : null);
        RecyclerView ruleLabels = find(ruleEditor, RecyclerView.class);
        // The rule editor's list holds both the label created here and the one created by the
        // action editor.
        await(() -> names(ruleLabels).contains("Travel") && names(ruleLabels).contains("Receipts") ? true : null);
        pick(ruleLabels, "Travel");
        save(ruleEditor);
        // A label group starts as "all of the rules".
        assertEquals("[Label and [Travel]]", tree().toString());
    }

    @Test
    public void everyRuleAndActionTypeOpensItsEditorAndSaves() throws Exception {
        // Two user labels, cached as the sync stores them.
        Host.background(() -> db.labelDao().insertAll(Arrays.asList(new LabelEntity("Label_1", "Receipts", "user", "show", "labelShow"),
                new LabelEntity("Label_2", "Travel", "user", "show", "labelShow"))));
        // Each type the pickers offer, with what is typed into its fields in order.
        String[][] rules = {{"From address", "boss@company.example"}, {"From domain", "example.org"},
                {"Sender and subject", "billing@shop.example.com", "Invoice"}, {"Subject text", "Your invoice"},
                {"Body text", "Amount due"}, {"Has words", "invoice, receipt"}, {"Does not have words", "newsletter"},
                {"Has label", "pick:Receipts"}, {"Does not have label", "pick:Travel"}, {"Is important"}, {"Is unread"},
                {"Is spam"}, {"Is a promotion"}, {"Is personal"}, {"Is social"}, {"New thread"}, {"Has attachment"},
                {"Has attachment of type"}};
        String[][] actions = {{"Add label", "pick:Receipts"}, {"Remove label", "pick:Travel"}, {"Add label by name", "Paid"},
                {"Mark as read"}, {"Mark as important"}, {"Mark as spam"}, {"Archive"}, {"Save images to gallery"},
                {"Send new message", "accounting@company.example", "Paid", "Thanks"}, {"Reply to message", "Thank you"},
                {"Show notification", "Invoice", "New invoice"}, {"Show popup notification", "Invoice", "Open it"},
                {"Play sound"}, {"Vibrate"}, {"HTTP GET request", "https://hooks.example.com/paid?subject=%%SUBJECT%%", "ann", "s3cret"}};
        // Each rule type is picked from a fresh picker. The first element is the row name and the
        // rest are the inputs, typed in order.
        for (String[] type : rules) {
            saveIn(next(picker(true), type[0]), Arrays.copyOfRange(type, 1, type.length));
        }
        // The dynamic label rule is not offered by the picker; its editor opens from the intent startRuleActivity builds.
        // (The holder has no editor: a group's header sets its match type.)
        saveIn(Robolectric.buildActivity(BaseRuleActivity.class, new Intent(app, BaseRuleActivity.class).putExtra("automationUuid", uuid)
                .putExtra("ruleType", "hasDynamicLabel").putExtra("accountName", Host.ANN)).setup().get(), "Bills");
        // Action types go through fresh action pickers the same way; "Play sound" gets its sound
        // inside fillIn.
        for (String[] type : actions) {
            saveIn(next(picker(false), type[0]), Arrays.copyOfRange(type, 1, type.length));
        }

        // One read of the bundle serves all the checks below.
        AutomationBundle stored = bundle();
        List<String> types = new ArrayList<>();
        for (RuleEntity rule : stored.getRules()) types.add(rule.getType());
        // 19 rules, the root and 10 group holders
        assertEquals(types.toString(), 30, types.size());
        // The root row is also of type holder, so eleven holders are the root plus ten groups.
        assertEquals(11, Collections.frequency(types, "holder"));
        assertTrue(ruleOf("fromSubjectCombo").getData().contains("billing@shop.example.com") && ruleOf("fromSubjectCombo").getData().contains("Invoice"));
        // A picked label is stored by its id, as the "Label_2" check shows, while the dynamic
        // label keeps the typed name.
        assertTrue(ruleOf("hasNotLabel").getData().contains("Label_2") && ruleOf("hasDynamicLabel").getData().contains("Bills"));
        assertEquals(15, stored.getActions().size());
        // Fifteen actions, one per type listed above.
        assertTrue(actionOf("removeLabel").getData().contains("Travel") && actionOf("getRequest").getData().contains("s3cret"));
        // A URL is judged with its variables standing for plain values.
        assertTrue(actionOf("getRequest").getData().contains("%%SUBJECT%%"));
        assertTrue(actionOf("sendNewMessage").getData().contains("accounting@company.example"));
        // The tabs are read only after resume(), since saveIn does not bring the editor back.
        resume();
        // Ten rule groups and seven action groups, matching the pickers' header counts.
        assertEquals(10, tree().size());
        assertEquals(7, actionTree().size());
    }

    @Test
    public void editorsRefuseAnInvalidAddressOrUrlAndAMissingLabel() throws Exception {
        // Each case lists the expected message, the type's row name, and the inputs to type.
        String[][] cases = {{"Invalid e-mail address", "From address", "boss(at)company.example"},
                {"Invalid e-mail address", "Send new message", "accounting@", "Paid", "Thanks"},
                {"Invalid URL", "HTTP GET request", "hooks.example.com/paid now"}, {"Nothing is selected", "Add label"}};
        for (String[] refused : cases) {
            // "From address" is the only rule type among the cases; the others come from the
            // action picker.
            Activity itemEditor = next(picker(refused[1].equals("From address")), refused[1]);
            fillIn(itemEditor, Arrays.copyOfRange(refused, 2, refused.length));
            shadowOf(itemEditor).clickMenuItem(R.id.menu_save);
            Host.settle();
            assertFalse(refused[1], itemEditor.isFinishing());
            // The label list has no error line of its own: it says so in a toast.
            assertEquals(refused[0], refused.length == 2 ? ShadowToast.getTextOfLatestToast() : error(itemEditor));
        }
        // After every refused save, only the root rule remains and no action is stored.
        assertEquals(1, bundle().getRules().size());
        assertTrue(bundle().getActions().isEmpty());
    }

    /** The rule or the action picker of the automation, as its tabs open them. */
    private Activity picker(boolean rules) {
        // Builds the picker activity directly from its createIntent, not through the tab's button,
        // so each call starts a fresh picker without resuming the editor.
        return rules ? Robolectric.buildActivity(SelectRuleActivity.class, SelectRuleActivity.Companion.createIntent(app, Host.ANN, uuid, null)).setup().get()
                : Robolectric.buildActivity(SelectActionActivity.class, SelectActionActivity.Companion.createIntent(app, Host.ANN, uuid, null)).setup().get();
    }

    /** Taps the type in the picker and returns the editor it opens, its fields built. */
    private static Activity next(Activity picker, String name) throws Exception {
        // Polls until the recycler has an adapter, since the picker fills its list after setup.
        RecyclerView recycler = quickly(() -> { RecyclerView list = picker.findViewById(R.id.recycler); return list.getAdapter() != null ? list : null; });
        List<String> names = names(recycler);
        // A missing row fails with the names that were offered, which shows what the picker
        // listed.
        if (!names.contains(name)) throw new AssertionError("no row " + name + " in " + names);
        // The last row of the name: the sender-and-subject group header bears its one type's name.
        row(recycler, names.lastIndexOf(name)).performClick();
        // Polls for the intent the tap started, then checks that the picker closed itself.
        Intent next = quickly(() -> shadowOf(picker).getNextStartedActivity());
        assertTrue(picker.isFinishing());
        // The started component's class name decides whether to build a rule or an action editor;
        // setup() builds its fields.
        return next.getComponent().getClassName().equals(BaseRuleActivity.class.getName())
                ? Robolectric.buildActivity(BaseRuleActivity.class, next).setup().get() : Robolectric.buildActivity(BaseActionActivity.class, next).setup().get();
    }

    /** Fills the editor's fields with the inputs, in order, and saves; the editor closes once stored. */
    private static void saveIn(Activity itemEditor, String... inputs) throws Exception {
        fillIn(itemEditor, inputs);
        shadowOf(itemEditor).clickMenuItem(R.id.menu_save);
        // Waits with quickly() for the editor to finish once the item is stored; the automation
        // editor is not resumed here.
        quickly(() -> itemEditor.isFinishing() ? true : null);
    }

    /** Types the inputs into the editor's fields in order, once they are built ("pick:" taps a label of its list). */
    private static void fillIn(Activity itemEditor, String... inputs) throws Exception {
        // Waits until the editor's field holder has children, since the type's fields are added
        // after setup.
        ViewGroup fields = quickly(() -> { ViewGroup holder = itemEditor.findViewById(R.id.holder); return holder.getChildCount() > 0 ? holder : null; });
        List<View> edits = new ArrayList<>();
        // Input i goes to the i-th EditText in depth-first order, so inputs must follow the
        // fields' order in the view tree, with "pick:" entries still using up a slot.
        collect(fields, EditText.class, edits);
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i].startsWith("pick:")) {
                // Drops the five characters of the "pick:" prefix to get the label name.
                String label = inputs[i].substring(5);
                RecyclerView labels = find(fields, RecyclerView.class);
                // The label list fills asynchronously; the tap waits until the wanted name is
                // listed.
                quickly(() -> labels.getAdapter() != null && names(labels).contains(label) ? true : null);
                row(labels, names(labels).indexOf(label)).performClick();
            } else {
                ((EditText) edits.get(i)).setText(inputs[i]);
            }
        }
        // Any editor with a ringtone picker gets a sound even with no inputs, so "Play sound"
        // saves in the loop above.
        TextView sound = find(fields, sk.fenlevel.toolsforgmail.app.automation.action.PlaySoundAutomation.RingtonePickerView.class);
        if (sound != null) {
            sound.performClick();
            Uri chime = Uri.parse("content://media/internal/audio/media/42");
            // Registers the media before the result arrives, as the sound test does, so the player
            // can open it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(itemEditor, chime), new ShadowMediaPlayer.MediaInfo(800, 0));
            // Answers the picker intent the click just started with the sound URI as a successful
            // result.
            shadowOf(itemEditor).receiveResult(shadowOf(itemEditor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
        }
    }

    /**
     * Pre-order walk that adds the view itself and every descendant of the given class to found.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** Runs the main looper in short steps until the check gives a value. */
    private static <T> T quickly(Callable<T> check) throws Exception {
        // Up to 1000 rounds with a 10 ms sleep each, about ten seconds. Unlike await, it sleeps
        // between rounds, giving background threads time to finish.
        for (int i = 0; i < 1000; i++) {
            // Runs every task queued on the main looper before the check is made.
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.call();
            if (value != null) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The contacts provider as the system picker's result would be read: one e-mail row. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "data1"});
            cursor.addRow(new Object[]{7, "carol@example.net"});
            return cursor;
        }
        /**
         * Only query matters to the tests; the rest return null or zero and change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Names a new automation through the list's FAB dialog and opens the editor the list starts. */
    private ActivityController<AutomationEditActivity> create(String name) {
        // The list's add button opens a dialog with a text input for the automation's name.
        list.findViewById(R.id.add_automation).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Host.settle();
        // The list starts the editor for the new automation; the editor is built from that started
        // intent and taken through setup.
        ActivityController<AutomationEditActivity> opened = Robolectric.buildActivity(AutomationEditActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        Host.settle();
        return opened;
    }

    private SelectRuleActivity openRulePicker() {
        // The first FloatingActionButton in the rules tab's views starts the rule picker, which
        // Host.follow returns.
        find(rules().getView(), FloatingActionButton.class).performClick();
        return (SelectRuleActivity) Host.follow(editor);
    }

    private SelectActionActivity openActionPicker() {
        // Same as the rules tab, through the first floating button of the actions tab.
        find(actions().getView(), FloatingActionButton.class).performClick();
        return (SelectActionActivity) Host.follow(editor);
    }

    private BaseRuleActivity openRuleEditor(String type) {
        SelectRuleActivity picker = openRulePicker();
        // pick() settles after the tap, so the picker has started the editor before Host.follow
        // reads it.
        pick(picker, type);
        return (BaseRuleActivity) Host.follow(picker);
    }

    private BaseActionActivity openActionEditor(String type) {
        SelectActionActivity picker = openActionPicker();
        pick(picker, type);
        return (BaseActionActivity) Host.follow(picker);
    }

    /** Adds a rule through the picker and its editor, typing text into its field if given. */
    private void addRule(String type, String text) throws Exception {
        BaseRuleActivity ruleEditor = openRuleEditor(type);
        // A null text skips typing, for types whose editor has no text field.
        if (text != null) fill(ruleEditor, text);
        save(ruleEditor);
    }

    private void addAction(String type) throws Exception {
        // Null text: the action is saved without typing anything.
        addAction(type, null);
    }

    private void addAction(String type, String text) throws Exception {
        BaseActionActivity actionEditor = openActionEditor(type);
        if (text != null) fill(actionEditor, text);
        save(actionEditor);
    }

    private static void fill(Activity activity, String text) {
        // Sets the first EditText in the window, so it only suits editors with one text field or a
        // leading one.
        find(activity, EditText.class).setText(text);
    }

    private static String error(Activity activity) {
        // String.valueOf turns a missing error into "null", so a failed check reports a value
        // instead of throwing.
        return String.valueOf(find(activity, TextInputLayout.class).getError());
    }

    /** Opens the chip's editor and deletes it, confirming. */
    private void delete(View chip) throws Exception {
        chip.performClick();
        Activity itemEditor = Host.follow(editor);
        shadowOf(itemEditor).clickMenuItem(R.id.menu_delete);
        Host.settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The editor finishes once the row is removed, and resume() then brings the tabs up to
        // date.
        await(() -> itemEditor.isFinishing() ? true : null);
        resume();
    }

    /** Saves through the menu; the editor closes once stored and the editor screen is back. */
    private void save(Activity activity) throws Exception {
        // The editor finishes only after a valid save has stored the item; a refused save leaves
        // await to time out.
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        await(() -> activity.isFinishing() ? true : null);
        resume();
    }

    /** The editor comes back to the front, as it does when a started screen closes. */
    private void resume() {
        // Always pauses and resumes the first automation's editor, which is the one the tab
        // helpers read.
        controller.pause().resume();
        Host.settle();
    }

    private AutomationRulesFragment rules() {
        return fragment(editor, AutomationRulesFragment.class);
    }

    private AutomationActionsFragment actions() {
        return fragment(editor, AutomationActionsFragment.class);
    }

    /**
     * Returns the first fragment of the class among those the support manager holds, or fails
     * naming the class.
     */
    private static <F extends Fragment> F fragment(AutomationEditActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Each group of the rules tab as "Group qualifier [rule texts, sorted]". */
    private List<String> tree() {
        List<String> groups = new ArrayList<>();
        ViewGroup holder = rules().getView().findViewById(R.id.holder);
        for (int i = 0; i < holder.getChildCount(); i++) {
            View group = holder.getChildAt(i);
            // Each group view carries its own nested R.id.holder with the chips, separate from the
            // tab's holder of groups.
            groups.add(((TextView) group.findViewById(R.id.group)).getText() + " " + ((TextView) group.findViewById(R.id.qualifier)).getText()
                    + " " + chips(group.findViewById(R.id.holder)));
        }
        return groups;
    }

    /** Each group of the actions tab as "Group [action texts, sorted]". */
    private List<String> actionTree() {
        List<String> groups = new ArrayList<>();
        ViewGroup holder = actions().getView().findViewById(R.id.holder);
        for (int i = 0; i < holder.getChildCount(); i++) {
            View group = holder.getChildAt(i);
            groups.add(((TextView) group.findViewById(R.id.group)).getText() + " " + chips(group.findViewById(R.id.holder)));
        }
        return groups;
    }

    private static List<String> chips(ViewGroup flexbox) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flexbox.getChildCount(); i++) {
            texts.add(((TextView) flexbox.getChildAt(i).findViewById(R.id.item)).getText().toString());
        }
        // Natural string order, so the assertions do not depend on the order the chips are drawn
        // in.
        texts.sort(null);
        return texts;
    }

    /**
     * Finds the group row whose header text equals the name exactly; the failure message shows the
     * current tree.
     */
    private View groupRow(String name) {
        ViewGroup holder = rules().getView().findViewById(R.id.holder);
        for (int i = 0; i < holder.getChildCount(); i++) {
            View group = holder.getChildAt(i);
            if (((TextView) group.findViewById(R.id.group)).getText().toString().equals(name)) return group;
        }
        throw new AssertionError("no group " + name + " in " + tree());
    }

    /**
     * Returns the first R.id.item view anywhere in the fragment whose text matches exactly, across
     * all groups.
     */
    private static View chip(Fragment fragment, String text) {
        List<View> items = new ArrayList<>();
        collect(fragment.getView(), R.id.item, items);
        for (View item : items) {
            if (((TextView) item).getText().toString().equals(text)) return item;
        }
        throw new AssertionError("no chip " + text);
    }

    /**
     * Same pre-order walk as the class-based collect, matching by view id instead.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * Searches the window's whole decor view, not only the content.
     */
    private static <V> V find(Activity activity, Class<V> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first search that returns the first match or null; fillIn relies on the null when an
     * editor has no ringtone picker.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of a picker's list. */
    private static void pick(Activity picker, String name) {
        // The picker's list sits under R.id.recycler for both rule and action pickers.
        pick((RecyclerView) picker.findViewById(R.id.recycler), name);
    }

    private static void pick(RecyclerView recycler, String name) {
        List<String> names = names(recycler);
        if (!names.contains(name)) throw new AssertionError("no row " + name + " in " + names);
        // Uses the first row with the name, while next() uses the last one to pass over a group
        // header of the same name.
        row(recycler, names.indexOf(name)).performClick();
        Host.settle();
    }

    /**
     * Reads every adapter position by scrolling it into view, because only laid-out rows have view
     * holders to read R.id.name from.
     */
    private static List<String> names(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(recycler, i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView recycler, int position) {
        // Scrolling alone does not bind the row; the forced layout that follows does, before the
        // holder is looked up.
        recycler.scrollToPosition(position);
        laidOut(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void laidOut(RecyclerView recycler) {
        // Measures and lays out at an exact 720 by 4000 pixels, so the scrolled-to row is laid out
        // and has a holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 4000);
    }

    private AutomationBundle bundle() throws Exception {
        return bundle(uuid);
    }

    private AutomationBundle bundle(String id) throws Exception {
        // Scans every stored bundle on a background call and returns the one with the id, or null
        // when none matches.
        return Host.background(() -> {
            for (AutomationBundle bundle : db.automationDetailDao().getAll()) {
                if (bundle.getAutomation().getUuid().equals(id)) return bundle;
            }
            return null;
        });
    }

    private RuleEntity ruleOf(String type) throws Exception {
        // Returns the first stored rule of the type; types added twice need a different lookup.
        for (RuleEntity rule : bundle().getRules()) {
            if (rule.getType().equals(type)) return rule;
        }
        throw new AssertionError("no rule " + type);
    }

    /** The holder row of the group the rule of this type sits in. */
    private RuleEntity holderOf(String type) throws Exception {
        // A rule's parent id is the uuid of its group's holder row.
        String parent = ruleOf(type).getParentId();
        for (RuleEntity rule : bundle().getRules()) {
            if (rule.getUuid().equals(parent)) return rule;
        }
        throw new AssertionError("no holder of " + type);
    }

    /**
     * Returns the first stored action of the type, or fails naming it.
     */
    private ActionEntity actionOf(String type) throws Exception {
        for (ActionEntity action : bundle().getActions()) {
            if (action.getType().equals(type)) return action;
        }
        throw new AssertionError("no action " + type);
    }

    /**
     * Up to 300 rounds of Host.settle with no sleep in between. Returns the first non-null value
     * the check gives.
     */
    private static <T> T await(Callable<T> check) throws Exception {
        for (int i = 0; i < 300; i++) {
            Host.settle();
            T value = check.call();
            if (value != null) return value;
        }
        throw new AssertionError("timed out");
    }
}
