/*
 * Robolectric tests of the automation list screen, driven the way a user would drive it. setUp
 * stores an account row in the app database and opens that account's user database. It then
 * launches MainActivity and follows the intent it starts to AutomationsActivity, waiting until the
 * view model has loaded. Each test clicks views and dialog entries, then checks two things: the
 * rows of the RecyclerView, and the AutomationBundle rows read straight from the database. Stored
 * changes reach the screen only after asynchronous work, so every check made after a click goes
 * through await, which settles the looper and polls until its condition returns non-null.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionActivity;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationEditActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationsActivity;
import sk.fenlevel.toolsforgmail.app.main.MainActivity;
import sk.fenlevel.toolsforgmail.component.AccountModule;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle;
import sk.fenlevel.toolsforgmail.Host;

/** The automation list, reached from the launcher with an initialised account. */
@RunWith(RobolectricTestRunner.class)
public class AutomationsScreenTest {
    /**
     * Account name used for the app database row, the user database module and the editor intents.
     */
    private static final String ANN = "ann.tester@gmail.com";

    /**
     * A new Host is built for every test and stopped in tearDown.
     */
    private Host host;
    private App app;
    /**
     * Per-account database from AccountModule, queried directly to verify what the screen stored.
     */
    private UserDatabase database;
    private AutomationsActivity screen;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = (App) RuntimeEnvironment.getApplication();
        // The account must be stored before MainActivity starts, because the test then expects it
        // to open AutomationsActivity.
        background(() -> { app.getComponent().getDatabase().accountDao().insert(new AccountEntity(0L, ANN, "com.google", true)); return null; });
        database = new AccountModule(ANN).provideUserDatabase(app);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity may start the list only after asynchronous work, so the next started intent
        // is polled rather than read once.
        Intent list = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(AutomationsActivity.class.getName(), list.getComponent().getClassName());
        screen = Robolectric.buildActivity(AutomationsActivity.class, list).setup().get();
        // A non-null value means the first load has finished, so tests can rely on the empty view
        // and an empty list.
        await(() -> screen.getViewModel().getAutomations().getValue());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void listShowsTheStoredAutomations() throws Exception {
        // With no automations the empty view is shown. After two creates it is hidden, and the
        // rows appear in creation order.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
        create("Invoices");
        create("Newsletters");
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
        assertEquals("[Invoices, Newsletters]", names().toString());
    }

    @Test
    public void createStoresTheAutomationWithItsRootRuleAndOpensTheEditor() throws Exception {
        screen.findViewById(R.id.add_automation).performClick();
        // The latest dialog is the name dialog just opened by the add button.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // An empty name cannot be confirmed.
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.dismiss();
        // Dismissing and idling first keeps this dialog from being mistaken for the one create
        // opens next.
        idle();

        String uuid = create("Receipts");
        AutomationBundle stored = bundle("Receipts");
        assertEquals(uuid, stored.getAutomation().getUuid());
        // A new automation starts disabled and holds exactly one rule, the "holder" root.
        assertFalse(stored.getAutomation().isEnabled());
        assertEquals(1, stored.getRules().size());
        assertEquals("holder", stored.getRules().get(0).getType());
    }

    @Test
    public void enablingIsRefusedWithoutConditionsAndActionsAndAllowedWithThem() throws Exception {
        String uuid = create("Bills");
        // Without conditions and actions, the switch click yields the error toast. The stored flag
        // stays false and the switch reverts to unchecked.
        row("Bills").findViewById(R.id.enable).performClick();
        await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.automation_edit_enable_error), ShadowToast.getTextOfLatestToast());
        assertFalse(bundle("Bills").getAutomation().isEnabled());
        assertFalse(((SwitchCompat) row("Bills").findViewById(R.id.enable)).isChecked());

        addRuleAndAction(uuid);
        // Clearing toasts lets the later assertNull prove that the second click raised none.
        ShadowToast.reset();
        row("Bills").findViewById(R.id.enable).performClick();
        // The ternary maps false to null so await keeps polling until the enabled flag is stored.
        await(() -> bundle("Bills").getAutomation().isEnabled() ? true : null);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(((SwitchCompat) row("Bills").findViewById(R.id.enable)).isChecked());
    }

    @Test
    public void renameStoresAndShowsTheNewName() throws Exception {
        create("Old name");
        menu("Old name", "Rename");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rename dialog starts prefilled with the current name.
        assertEquals("Old name", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("New name");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> names().contains("New name") ? true : null);
        assertEquals("New name", bundle("New name").getAutomation().getName());
    }

    @Test
    public void useRemoveAndCopyActionsOfAnotherAutomation() throws Exception {
        String source = create("Source");
        addRuleAndAction(source);
        create("Target");

        menu("Target", "Use actions from another automation");
        choose("Source");
        // "Use actions" stores the source's uuid as a reference; the remove entry later sets it
        // back to null.
        await(() -> source.equals(bundle("Target").getAutomation().getUseActionsFrom()) ? true : null);

        menu("Target", "Remove referenced actions");
        await(() -> bundle("Target").getAutomation().getUseActionsFrom() == null ? true : null);

        menu("Target", "Copy actions from another automation");
        choose("Source");
        // Copying gives Target its own single markAsRead action, and Source still keeps its one
        // action.
        await(() -> bundle("Target").getActions().size() == 1 ? true : null);
        assertEquals("markAsRead", bundle("Target").getActions().get(0).getType());
        assertEquals(1, bundle("Source").getActions().size());
        // With actions of its own, Target offers neither option any more.
        await(() -> menuItems("Target").contains("Copy actions from another automation") ? null : true);
    }

    @Test
    public void deleteOfAnAutomationInUseAsksAndCopiesItsActionsFirst() throws Exception {
        String source = create("Shared");
        addRuleAndAction(source);
        create("User");
        menu("User", "Use actions from another automation");
        choose("Shared");
        await(() -> source.equals(bundle("User").getAutomation().getUseActionsFrom()) ? true : null);

        menu("Shared", "Delete");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The confirmation dialog may still be the latest one, so the dialog is returned only once
        // its title is the delete-error title.
        MaterialDialog error = await(() -> {
            MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
            return app.getString(R.string.automations_delete_error_title).equals(d.getTitleView().getText().toString()) ? d : null;
        });
        // Nothing is deleted before the user agrees to the copy.
        assertNotNull(bundle("Shared"));
        error.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the error dialog deletes Shared. Afterwards User has no reference but holds a
        // copy of the one action, and only User's row remains.
        await(() -> bundle("Shared") == null ? true : null);
        AutomationBundle user = bundle("User");
        assertNull(user.getAutomation().getUseActionsFrom());
        assertEquals(1, user.getActions().size());
        await(() -> names().size() == 1 ? true : null);
        assertEquals("[User]", names().toString());
    }

    /** Names a new automation through the FAB dialog; the screen then opens its editor. */
    private String create(String name) throws Exception {
        screen.findViewById(R.id.add_automation).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The uuid returned comes from the "automationUuid" extra of the editor intent the screen
        // starts.
        Intent edit = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(AutomationEditActivity.class.getName(), edit.getComponent().getClassName());
        // The list reloads separately, so the new name is polled until its row appears.
        await(() -> names().contains(name) ? true : null);
        return edit.getStringExtra("automationUuid");
    }

    /** Saves a "new thread" condition and a "mark as read" action through their editors. */
    private void addRuleAndAction(String uuid) throws Exception {
        // The rule editor is launched directly with the automation uuid, the rule type and the
        // account. No list interaction is involved.
        Intent rule = new Intent(app, BaseRuleActivity.class).putExtra("automationUuid", uuid)
                .putExtra("ruleType", "newThread").putExtra("accountName", ANN);
        BaseRuleActivity ruleEditor = Robolectric.buildActivity(BaseRuleActivity.class, rule).setup().get();
        // A child in the holder view means the editor's form is ready; saving earlier could miss
        // it.
        await(() -> ((android.view.ViewGroup) ruleEditor.findViewById(R.id.holder)).getChildCount() > 0 ? true : null);
        shadowOf(ruleEditor).clickMenuItem(R.id.menu_save);
        // The editor finishing marks the save as done.
        await(() -> ruleEditor.isFinishing() ? true : null);

        Intent action = new Intent(app, BaseActionActivity.class).putExtra("automationUuid", uuid)
                .putExtra("actionType", "markAsRead").putExtra("accountName", ANN);
        BaseActionActivity actionEditor = Robolectric.buildActivity(BaseActionActivity.class, action).setup().get();
        await(() -> ((android.view.ViewGroup) actionEditor.findViewById(R.id.holder)).getChildCount() > 0 ? true : null);
        shadowOf(actionEditor).clickMenuItem(R.id.menu_save);
        await(() -> actionEditor.isFinishing() ? true : null);
        // The screen is told to reload so that menus and the enable check see the new rule and
        // action.
        screen.getViewModel().loadAutomations();
        // The lookup is by uuid, and polling continues until the stored automation has at least
        // one action.
        await(() -> bundle(uuid, true).getActions().isEmpty() ? null : true);
        idle();
    }

    /**
     * Opens the row's menu, copies its entries and dismisses it, so the dialog does not linger as
     * the latest one.
     */
    private List<String> menuItems(String name) {
        row(name).findViewById(R.id.menu).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        for (CharSequence item : dialog.getItems()) items.add(item.toString());
        dialog.dismiss();
        idle();
        return items;
    }

    /** Taps an entry of the row's menu, once the reloaded list offers it. */
    private void menu(String name, String entry) throws Exception {
        // Entries depend on the reloaded data, so the menu is reopened until the entry shows up,
        // then opened once more to pick it.
        await(() -> menuItems(name).contains(entry) ? true : null);
        row(name).findViewById(R.id.menu).performClick();
        choose(entry);
    }

    /** Picks an entry of the list dialog on top. */
    private void choose(String entry) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Stays -1 if no entry matches, failing with the entry as the message. With duplicate
        // entries, the last match wins.
        int position = -1;
        for (int i = 0; i < dialog.getItems().size(); i++) {
            if (dialog.getItems().get(i).toString().equals(entry)) position = i;
        }
        assertTrue(entry, position >= 0);
        // Invokes the list dialog's selection callback directly with a bare View, as a tap on that
        // entry would.
        dialog.onItemSelected(dialog, new View(screen), position, entry, false);
        idle();
    }

    /**
     * Only rows that are laid out are searched. When nothing matches, the error lists the visible
     * names.
     */
    private View row(String name) {
        RecyclerView list = laidOut();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name + " in " + names());
    }

    private List<String> names() {
        RecyclerView list = laidOut();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private RecyclerView laidOut() {
        idle();
        RecyclerView list = screen.findViewById(R.id.automations);
        // An explicit 720×1280 measure and layout makes the RecyclerView bind its rows, so
        // getChildCount and getChildAt reflect the adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private AutomationBundle bundle(String name) throws Exception {
        return bundle(name, false);
    }

    /**
     * Scans every stored bundle and returns the first one whose uuid or name matches. It returns
     * null when none matches, which the delete test uses to detect removal.
     */
    private AutomationBundle bundle(String key, boolean byUuid) throws Exception {
        return background(() -> {
            for (AutomationBundle bundle : database.automationDetailDao().getAll()) {
                if (key.equals(byUuid ? bundle.getAutomation().getUuid() : bundle.getAutomation().getName())) return bundle;
            }
            return null;
        });
    }

    private static <T> T background(Callable<T> work) throws Exception {
        return Host.background(work);
    }

    /** Runs the main looper until the database work on the io threads has answered. */
    private static <T> T await(Callable<T> check) throws Exception {
        // 500 rounds of 10 ms sleep give roughly five seconds or more before the timeout fails the
        // test.
        for (int i = 0; i < 500; i++) {
            idle();
            T value = check.call();
            if (value != null) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Called before every view or database read so that pending main-looper work is applied first.
     */
    private static void idle() {
        Host.settle();
    }
}
