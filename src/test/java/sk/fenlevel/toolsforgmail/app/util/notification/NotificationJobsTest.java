/*
 * Exercises the account's AccountNotifier in the real App. notifyByOptions stores a
 * NotificationEntity row in the app database and posts the notification under that row's id, which
 * the tests use to find it again. The delete intent goes to NotificationDismissReceiver, which
 * removes the row, and a popup's full-screen intent opens PopupNotificationActivity. App.onCreate
 * posts the remaining rows again. Posting and row reads run on a worker thread, and results that
 * arrive later are polled with await.
 */
package sk.fenlevel.toolsforgmail.app.util.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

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
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.PopupNotificationActivity;
import sk.fenlevel.toolsforgmail.options.CreateNotificationOptions;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;
import standin.gmail.GmailStandIn;
import standin.signin.SignInStandIn;

/** With the real App: the account's notifier stores and posts, the popup shows, a dismiss deletes, a start re-posts. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private static final String ANN = "ann.tester@gmail.com";

    private GmailStandIn standIn;
    private App app;
    private AccountNotifier notifier;

    @Before
    public void setUp() {
        standIn = GmailStandIn.start(0, new File("stubs/mailbox"));
        System.setProperty(SignInStandIn.ROOT_URL_PROPERTY, standIn.rootUrl());
        app = (App) RuntimeEnvironment.getApplication();
        // Taken from the ANN automation component, so every row it stores is filed under ANN.
        notifier = app.automationComponent(ANN).getNotificationHelper();
    }

    @After
    public void tearDown() {
        System.clearProperty(SignInStandIn.ROOT_URL_PROPERTY);
        standIn.stop();
    }

    @Test
    public void showNotificationPostsItAndStoresTheRow() throws Exception {
        // The first notification has sound and vibration on and the second has both off; this test
        // checks how each option shows on the posted Notification.
        notify("Invoice 117", "From billing@shop.example.com", true, true, "message");
        notify("Meeting", "Tomorrow at ten", false, false, "message");

        List<NotificationEntity> rows = rows();
        // The index checks rely on getAll returning rows in the order they were posted.
        assertEquals(2, rows.size());
        assertEquals(ANN, rows.get(0).getAccount());
        Notification first = posted(rows.get(0).getId());
        assertEquals("Invoice 117", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("From billing@shop.example.com", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sound on gives the system default notification sound, vibrate on gives the pattern {500,
        // 500}, and both off leave the fields null.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, first.sound);
        assertArrayEquals(new long[] {500, 500}, first.vibrate);
        Notification second = posted(rows.get(1).getId());
        assertEquals("Meeting", second.extras.getString(Notification.EXTRA_TITLE));
        assertNull(second.sound);
        assertNull(second.vibrate);
        // This delete intent is what the dismiss tests below hand to the receiver directly.
        assertEquals(NotificationDismissReceiver.class.getName(),
                shadowOf(second.deleteIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void popupShowsTheStoredTitleAndText() throws Exception {
        // The "popup" type adds a full-screen intent.
        notify("Server down", "api.example.com does not answer", false, true, "popup");
        NotificationEntity row = rows().get(0);
        Intent popup = shadowOf(posted(row.getId()).fullScreenIntent).getSavedIntent();
        assertEquals(PopupNotificationActivity.class.getName(), popup.getComponent().getClassName());

        PopupNotificationActivity activity = Robolectric.buildActivity(PopupNotificationActivity.class, popup).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The popup fills its title after setup, so the title is awaited before the text is read.
        await(() -> title.getText().length() > 0 ? title : null);
        assertEquals("Server down", title.getText().toString());
        assertEquals("api.example.com does not answer", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dismissDeletesOnlyThatRow() throws Exception {
        notify("First", "one", false, false, "message");
        notify("Second", "two", false, false, "popup");
        List<NotificationEntity> rows = rows();
        Intent dismiss = shadowOf(posted(rows.get(0).getId()).deleteIntent).getSavedIntent();

        // The receiver is called directly with the saved delete intent; the row is deleted later,
        // so the count is awaited.
        new NotificationDismissReceiver().onReceive(app, dismiss);
        await(() -> rows().size() == 1 ? true : null);
        assertEquals("Second", rows().get(0).getTitle());
        // An intent without the id deletes nothing.
        new NotificationDismissReceiver().onReceive(app, new Intent(app, NotificationDismissReceiver.class));
        // No deletion is expected here, so there is nothing to await; draining the looper once
        // lets any posted work run before the count is checked.
        idle();
        assertEquals(1, rows().size());
    }

    @Test
    public void appStartPostsTheStoredNotificationsAgain() throws Exception {
        // ANN's account row is stored as initialised before the notifications are posted, so the
        // app start below finds this account.
        onWorker(() -> { app.getComponent().getDatabase().accountDao().insert(new AccountEntity(0L, ANN, "com.google", true)); return null; });
        notify("Kept", "stays", false, false, "message");
        notify("Dismissed", "goes", false, false, "popup");
        List<NotificationEntity> rows = rows();
        new NotificationDismissReceiver().onReceive(app, shadowOf(posted(rows.get(1).getId()).deleteIntent).getSavedIntent());
        await(() -> rows().size() == 1 ? true : null);
        // A new process: nothing is shown until the app starts.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        app.onCreate();
        assertEquals("stays", await(() -> posted(rows.get(0).getId())).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The rows list was read before the dismissal, so rows.get(1) still holds the dismissed
        // id, which must not be posted again.
        assertNull(posted(rows.get(1).getId()));
    }

    private void notify(String title, String text, boolean sound, boolean vibrate, String type) throws Exception {
        // Actions post from the sync thread, never from the main one (Room refuses it).
        onWorker(() -> {
            // The last option is built from the title, so each call in a test uses a different
            // title.
            notifier.notifyByOptions(new CreateNotificationOptions(title, text, sound, vibrate, type, "m-" + title));
            return null;
        });
    }

    private List<NotificationEntity> rows() throws Exception {
        // Only ANN's rows are returned, each with its id and title.
        return onWorker(() -> app.getComponent().getDatabase().notificationDao().getAll(ANN));
    }

    private Notification posted(int id) {
        // Returns null when nothing is posted under that id, which await treats as not posted yet.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static <T> T onWorker(Callable<T> work) throws Exception {
        // get() blocks until the work ends and rethrows its failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static <T> T await(Callable<T> check) throws Exception {
        // Polls up to 500 times with a 10 ms sleep, about five seconds, and treats null as not
        // yet.
        for (int i = 0; i < 500; i++) {
            idle();
            T value = check.call();
            if (value != null) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted back from the worker thread is
        // handled before the check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
