package sk.fenlevel.toolsforgmail.app.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.gmail.Gmail;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.component.AccountModule;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;
import standin.gmail.GmailStandIn;
import standin.signin.SignInStandIn;

/** Jobs 1 and 2 with the real App: the launcher routes to account creation, a picked device account is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String ANN = "ann.tester@gmail.com";
    private static final String BEN = "ben.sample@gmail.com";

    private GmailStandIn standIn;
    private App app;

    @Before
    public void setUp() {
        standIn = GmailStandIn.start(0, new File("stubs/mailbox"));
        System.setProperty(SignInStandIn.ROOT_URL_PROPERTY, standIn.rootUrl());
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account(ANN, "com.google"));
        shadowOf(AccountManager.get(app)).addAccount(new Account(BEN, "com.google"));
    }

    @After
    public void tearDown() {
        System.clearProperty(SignInStandIn.ROOT_URL_PROPERTY);
        standIn.stop();
    }

    @Test
    public void launcherWithoutAccountsLeadsToAccountCreationAndStoresThePickedAccount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent create = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(CreateAccountActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(main.isFinishing());

        CreateAccountActivity activity = Robolectric.buildActivity(CreateAccountActivity.class, create).setup().get();
        Button choose = activity.findViewById(R.id.create_account);
        assertEquals("Choose account", choose.getText().toString());

        // A cancelled chooser stores nothing and keeps the screen.
        Intent chooser = pick(activity, choose, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new String[] {"com.google"}, chooser.getStringArrayExtra("allowableAccountTypes"));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(accounts().isEmpty());

        pick(activity, choose, Activity.RESULT_OK, BEN);
        Intent initialize = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(InitializeAccountActivity.class.getName(), initialize.getComponent().getClassName());
        assertEquals(BEN, initialize.getStringExtra("accountName"));
        assertTrue(activity.isFinishing());
        List<AccountEntity> stored = accounts();
        assertEquals(1, stored.size());
        assertEquals(BEN, stored.get(0).getAccountName());
        assertFalse(stored.get(0).isInitialized());
    }

    @Test
    public void accountGraphReachesTheGmailReplacementWithTheSignInStandIn() throws Exception {
        assertSame(app.automationComponent(ANN), app.automationComponent(ANN));
        AccountModule module = new AccountModule(ANN);
        GoogleAccountCredential credential = module.provideCredential(app);
        assertTrue(credential instanceof SignInStandIn);
        Gmail gmail = module.provideGmailClient(credential);
        assertEquals(ANN, gmail.users().getProfile("me").execute().getEmailAddress());

        // Unset, the setting leaves Google's own credential and Gmail server in place.
        System.clearProperty(SignInStandIn.ROOT_URL_PROPERTY);
        GoogleAccountCredential plain = SignInStandIn.usingOAuth2(app, RuleConstants.AccountConfig.INSTANCE.getScopes());
        assertSame(GoogleAccountCredential.class, plain.getClass());
        assertEquals(Gmail.DEFAULT_ROOT_URL, module.provideGmailClient(plain).getRootUrl());
    }

    /** Taps the button and answers the account chooser it opens, as the device's chooser would. */
    private Intent pick(CreateAccountActivity activity, Button choose, int result, String account) {
        choose.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        Intent data = account == null ? null
                : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google");
        shadowOf(activity).receiveResult(chooser, result, data);
        return chooser;
    }

    private List<AccountEntity> accounts() throws Exception {
        // Room refuses the main thread.
        return Executors.newSingleThreadExecutor().submit(() -> app.getComponent().getDatabase().accountDao().getAll()).get();
    }

    /** Runs the main looper until the database work on the io threads has answered. */
    private static <T> T await(Callable<T> check) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            T value = check.call();
            if (value != null) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
