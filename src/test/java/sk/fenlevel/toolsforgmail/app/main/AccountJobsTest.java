/*
 * Exercises account flows of the real App through the Host helper. On first launch the app routes
 * to account creation, and a picked account is stored uninitialised. Initialising an account
 * creates Gmail labels and loads messages into the account's own database, after which launches go
 * straight to the automations. Revoked Gmail access marks the account uninitialised and posts a
 * notice; tapping the notice leads through consent back to set-up. Host.follow is used to reach
 * the screen an activity leads to, Host.settle to let pending work finish, and Host.background to
 * run database calls off the main thread.
 */
package sk.fenlevel.toolsforgmail.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.Host;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationsActivity;
import sk.fenlevel.toolsforgmail.gmail.GmailSyncer;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

/** Launch and route, sign in, initialise the account, access revoked. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Host host;
    private App app;

    @Before
    public void setUp() {
        // Each test gets a Host with the accounts ANN and BEN; host.gmail is used to read and
        // change the per-account Gmail state, and tearDown stops it.
        host = new Host().withAccounts(Host.ANN, Host.BEN);
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void launcherLeadsToAccountCreationWhichStoresThePickedAccount() throws Exception {
        Activity create = Host.follow(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(create instanceof CreateAccountActivity);
        // The chooser opened at once; cancelling it stores nothing and keeps the screen.
        ShadowActivity.IntentForResult chooser = shadowOf(create).getNextStartedActivityForResult();
        // A cancelled chooser returns no data, so null is passed as the result intent.
        shadowOf(create).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        Host.settle();
        // The account table lives in the app-wide database, not in a per-account one.
        assertTrue(Host.background(() -> app.getComponent().getDatabase().accountDao().getAll()).isEmpty());
        assertFalse(create.isFinishing());

        create.findViewById(sk.fenlevel.toolsforgmail.R.id.create_account).performClick();
        // The create button opens the chooser again, and Host.pickAccount answers it with BEN.
        Host.pickAccount(create, Host.BEN);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(InitializeAccountActivity.class.getName(), next.getComponent().getClassName());
        List<AccountEntity> accounts = Host.background(() -> app.getComponent().getDatabase().accountDao().getAll());
        assertEquals(1, accounts.size());
        assertEquals(Host.BEN, accounts.get(0).getAccountName());
        // The account is stored before set-up runs, so it is not yet initialised when
        // InitializeAccountActivity is started.
        assertFalse(accounts.get(0).isInitialized());
    }

    @Test
    public void initialisingAnAccountLoadsItAndLaterStartsOpenTheAutomations() throws Exception {
        // ANN is stored with initialised false, which makes the launcher route it to set-up.
        Host.background(() -> app.getComponent().getDatabase().accountDao().insert(new AccountEntity(0L, Host.ANN, "gmail", false)));
        // A stored account that is not set up yet is routed to its set-up.
        Activity screen = Host.follow(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(screen instanceof InitializeAccountActivity);
        Activity next = Host.follow(screen);
        assertTrue(next instanceof AutomationsActivity);
        assertTrue(Host.background(() -> app.getComponent().getDatabase().accountDao().getByName(Host.ANN)).isInitialized());
        // Set-up creates the automation label and its createAutomation child in Gmail.
        assertTrue(host.gmail.labels(Host.ANN).containsKey("automation"));
        assertTrue(host.gmail.labels(Host.ANN).containsKey("automation/createAutomation"));
        // The per-account database is opened by the account name, the same file that set-up
        // filled.
        UserDatabase user = Room.databaseBuilder(app, UserDatabase.class, Host.ANN).build();
        Map<String, String> threads = new HashMap<>();
        for (MessageBundle message : Host.background(() -> user.messageDetailDao().getLimited(10))) {
            threads.put(message.getMessage().getSubject(), message.getMessage().getThreadId());
        }
        // The map is keyed by subject, so three entries mean three distinct subjects among the at
        // most ten messages read.
        assertEquals(3, threads.size());
        // The reply sits in the thread of the welcome it answers, as Gmail files it; the invoice has its own.
        assertEquals(threads.get("Welcome to the book club"), threads.get("Re: Welcome to the book club"));
        assertNotEquals(threads.get("Welcome to the book club"), threads.get("Your invoice 2024-117"));
        assertTrue(Host.background(() -> user.labelDao().findByName("INBOX")) != null);
        // The next start goes straight to the automations.
        assertTrue(Host.follow(Robolectric.buildActivity(MainActivity.class).setup().get()) instanceof AutomationsActivity);
    }

    @Test
    public void revokedAccessDisablesTheAccountUntilItIsAuthorisedAgain() throws Exception {
        // ANN starts initialised, so the later false value shows that the sync itself reset the
        // flag.
        Host.background(() -> app.getComponent().getDatabase().accountDao().insert(new AccountEntity(0L, Host.ANN, "gmail", true)));
        host.gmail.revoke(Host.ANN);
        // The sync runs off the main thread with the account's navigator, then settle lets its
        // posted work finish.
        Host.background(() -> GmailSyncer.update(app.automationComponent(Host.ANN).getNavigator()));
        Host.settle();
        assertFalse(Host.background(() -> app.getComponent().getDatabase().accountDao().getByName(Host.ANN)).isInitialized());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is looked up under a fixed id, not under an id taken from a stored row.
        Notification notice = shadowOf(manager).getNotification(Integer.MAX_VALUE - 1);
        assertEquals("Gmail access lost", shadowOf(notice).getContentTitle().toString());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(InitializeAccountActivity.class.getName(), tap.getComponent().getClassName());

        // The tapped notice opens the set-up, which asks for consent; once granted, set-up runs again.
        Activity setUp = Robolectric.buildActivity(InitializeAccountActivity.class, tap).setup().get();
        Host.settle();
        ShadowActivity.IntentForResult consent = shadowOf(setUp).getNextStartedActivityForResult();
        assertEquals(3, consent.requestCode);
        // Access is granted again before the consent result arrives, so the set-up that runs next
        // can reach Gmail.
        host.gmail.grant(Host.ANN);
        shadowOf(setUp).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        assertTrue(Host.follow(setUp) instanceof AutomationsActivity);
        assertTrue(Host.background(() -> app.getComponent().getDatabase().accountDao().getByName(Host.ANN)).isInitialized());
    }
}
