/*
 * Runs the app's background path under Robolectric against the Gmail server that Host starts for
 * two accounts, reading results from both that server and each account's UserDatabase. Accounts
 * are initialised through InitializeAccountActivity as a new user would, and automations are built
 * with the same interactors the editor uses, taken by reflection from the account's
 * AppComponentImpl. The sync is started by the android-job update job, by the app-start account
 * sync, by a direct GmailSyncer.update call, or by a change to the Gmail app's labels content.
 * RxJava's computation scheduler is replaced with one TestScheduler, so every debounced trigger
 * waits until a test advances the clock.
 */
package sk.fenlevel.toolsforgmail.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evernote.android.job.JobBootReceiver;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v14.PlatformAlarmService;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.Host;
import sk.fenlevel.toolsforgmail.app.automation.action.AddLabelAction;
import sk.fenlevel.toolsforgmail.app.automation.action.ReplyToMessageAutomation;
import sk.fenlevel.toolsforgmail.app.automation.action.SendMessageAction;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromAddressAutomation;
import sk.fenlevel.toolsforgmail.app.automation.rules.SubjectTextRule;
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountActivity;
import sk.fenlevel.toolsforgmail.app.util.StartupReceiver;
import sk.fenlevel.toolsforgmail.automation.LoadAutomationUseCase;
import sk.fenlevel.toolsforgmail.automation.StoreAutomationUseCase;
import sk.fenlevel.toolsforgmail.automation.query.AutomationToggler;
import sk.fenlevel.toolsforgmail.automation.query.CreateAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.save.LoadAutomationActionInteractor;
import sk.fenlevel.toolsforgmail.automation.save.StoreAutomationActionInteractor;
import sk.fenlevel.toolsforgmail.component.AppComponentImpl;
import sk.fenlevel.toolsforgmail.gmail.GmailSyncer;
import sk.fenlevel.toolsforgmail.options.LoadActionOptions;
import sk.fenlevel.toolsforgmail.options.LoadRuleOptions;
import sk.fenlevel.toolsforgmail.options.SaveActionOptions;
import sk.fenlevel.toolsforgmail.options.SaveRuleOptions;
import sk.fenlevel.toolsforgmail.options.SetAutomationEnabledOptions;
import sk.fenlevel.toolsforgmail.rules.job.UpdateJob;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageQueueEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;
import standin.gmail.GmailStandIn;

/** App start, boot, the update job, the Gmail label watcher, the sync pass, automations and their actions. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    private final TestScheduler clock = new TestScheduler();
    /**
     * Started with both accounts in setUp and stopped in tearDown.
     */
    private Host host;
    private App app;

    @Before
    public void setUp() {
        // The sync's debounce timers run on this clock, so a trigger fires only when a test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        host = new Host().withAccounts(Host.ANN, Host.BEN);
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
        // Resetting drops the scheduler handler, so the TestScheduler does not reach tests outside
        // this class.
        RxJavaPlugins.reset();
    }

    @Test
    public void newUserTry_onlyTheMatchingAutomationActs() throws Exception {
        initialise(Host.ANN);
        // Initialisation leaves an automation label on the server; its id, looked up by name, is
        // the label the first automation adds.
        String work = host.gmail.labels(Host.ANN).get("automation");
        // Two automations as the editor stores them: one matching the sender, one the subject.
        automation("From the boss", rule("fromAddress", new FromAddressAutomation.FromAddressCriteria("boss@company.example")),
                action("addLabel", new AddLabelAction.Model(work, "automation")), action("markAsRead", null),
                action("replyToMessage", new ReplyToMessageAutomation.ReplyToMessageModel("Thanks, I got \"" + variable("SUBJECT") + "\".")));
        automation("Invoices", rule("subjectText", new SubjectTextRule.Model("invoice", "contains", true)),
                action("addLabel", new AddLabelAction.Model("STARRED", "Starred")),
                action("sendNewMessage", new SendMessageAction.SendMessageModel("Please pay", "Pay it", "accounting@company.example")));
        // One the user switched off again: it does nothing.
        String old = automation("Old", rule("fromAddress", new FromAddressAutomation.FromAddressCriteria("boss@company.example")),
                action("sendNewMessage", new SendMessageAction.SendMessageModel("Old", "Never", "old@company.example")));
        // graph resolves a provider field of the account's AppComponentImpl by its exact field
        // name.
        AutomationToggler toggle = graph(Host.ANN, "updateAutomationInteractor");
        // The toggle returns true when it accepts the change; this disables the third automation
        // before any mail arrives.
        assertTrue(Host.background(() -> toggle.execute(new SetAutomationEnabledOptions(old, false))));
        String quarterly = deliver(Host.ANN, "boss@company.example", "Quarterly numbers");
        String budget = deliver(Host.ANN, "boss@company.example", "Budget");
        String invoice = deliver(Host.ANN, "billing@shop.example.com", "Invoice 7");
        String lunch = deliver(Host.ANN, "friend@example.org", "Lunch");
        // A message sent without a subject has no Subject header: the sync cannot read it, but must go on.
        String untitled = deliver(Host.ANN, "boss@company.example", null);
        // Meanwhile the user stars the welcome message and reads it in Gmail.
        List<String> messages = host.gmail.messageIds(Host.ANN);
        // The last id of the server's list is taken as the welcome message of the seed.
        String welcome = messages.get(messages.size() - 1);
        // The change goes straight to the server, so the app can learn of it only from the Gmail
        // history.
        modifyInGmail(Host.ANN, welcome, "STARRED", "UNREAD");

        // The request is queued under tag updateJobTagRunNow, which runJob then executes at once.
        UpdateJob.scheduler.scheduleUpdateNow();
        runJob("updateJobTagRunNow");

        // Both boss mails get the automation label and are marked read; no STARRED shows the
        // subject automation did not fire on them.
        for (String message : new String[] {quarterly, budget}) {
            assertTrue(host.gmail.labelIds(Host.ANN, message).contains(work));
            assertFalse(host.gmail.labelIds(Host.ANN, message).contains("STARRED"));
            assertFalse(host.gmail.labelIds(Host.ANN, message).contains("UNREAD"));
        }
        // The list is compared in order: the invoice keeps INBOX and UNREAD and only STARRED is
        // appended, since the Invoices automation does not mark it read.
        assertEquals(Arrays.asList("INBOX", "UNREAD", "STARRED"), host.gmail.labelIds(Host.ANN, invoice));
        // The friend's mail matches no rule and is left as delivered.
        assertEquals(Arrays.asList("INBOX", "UNREAD"), host.gmail.labelIds(Host.ANN, lunch));
        List<GmailStandIn.SentMessage> sent = host.gmail.sentMessages(Host.ANN);
        // Three sends: one reply for each boss mail with a subject and one new message for the
        // invoice; the disabled automation and the mail without a subject send nothing.
        assertEquals(3, sent.size());
        assertEquals("Re: Quarterly numbers", sent.get(0).subject());
        assertTrue(sent.get(0).to(), sent.get(0).to().contains("boss@company.example"));
        // The SUBJECT variable in the reply text is replaced by the subject of the mail replied
        // to.
        assertTrue(sent.get(0).text(), sent.get(0).text().startsWith("Thanks, I got \"Quarterly numbers\"."));
        assertEquals("Re: Budget", sent.get(1).subject());
        assertEquals("accounting@company.example", sent.get(2).to());
        UserDatabase db = graph(Host.ANN, "userDatabase");
        // The welcome change made in Gmail reaches the local database through the history: STARRED
        // added, UNREAD gone.
        assertEquals(Arrays.asList("INBOX", "STARRED"), Host.background(() -> db.messageDao().findById(welcome)).getLabels());
        // The processed messages left the queue; the unreadable one waits for the next pass.
        List<MessageQueueEntity> queued = Host.background(() -> db.messageQueueDao().getAll());
        assertEquals(1, queued.size());
        assertEquals(untitled, queued.get(0).getMessageId());
        assertTrue(Host.background(() -> db.actionMessageQueueDao().getAll()).isEmpty());
        // A second run finds only the app's own changes and sent mails in the history: nothing new happens.
        Map<String, List<String>> mailbox = mailbox(Host.ANN);
        UpdateJob.scheduler.scheduleUpdateNow();
        runJob("updateJobTagRunNow");
        // An equal map means the second run added no label, removed none and sent no mail.
        assertEquals(mailbox, mailbox(Host.ANN));
        assertEquals(1, Host.background(() -> db.messageQueueDao().getAll()).size());
        assertTrue(Host.background(() -> db.actionMessageQueueDao().getAll()).isEmpty());
    }

    @Test
    public void aFailingActionStaysQueuedAndTheOthersStillRun() throws Exception {
        initialise(Host.ANN);
        // The label the automation adds was deleted in Gmail after the automation was made.
        automation("Tag and reply", rule("fromAddress", new FromAddressAutomation.FromAddressCriteria("boss@company.example")),
                action("addLabel", new AddLabelAction.Model("Label_99", "Deleted")), action("markAsRead", null),
                action("replyToMessage", new ReplyToMessageAutomation.ReplyToMessageModel("Noted.")));
        String first = deliver(Host.ANN, "boss@company.example", "One");
        String second = deliver(Host.ANN, "boss@company.example", "Two");

        for (int pass = 0; pass < 2; pass++) {
            // GmailSyncer.update is called directly with the account's navigator, not through the
            // update job.
            Host.background(() -> GmailSyncer.update(app.automationComponent(Host.ANN).getNavigator()));
            // The count stays two in both passes: the replies succeeded and are not sent again.
            assertEquals(2, host.gmail.sentMessages(Host.ANN).size());
            // Only INBOX remains: markAsRead took UNREAD off, and the deleted label never landed.
            assertEquals(Arrays.asList("INBOX"), host.gmail.labelIds(Host.ANN, first));
            assertEquals(Arrays.asList("INBOX"), host.gmail.labelIds(Host.ANN, second));
            // Only the failed actions wait for the next pass, which tries them again.
            UserDatabase db = graph(Host.ANN, "userDatabase");
            List<String> waiting = new ArrayList<>();
            for (ActionMessageQueueEntity row : Host.background(() -> db.actionMessageQueueDao().getAll())) waiting.add(row.getMessageId());
            // One row per message, in delivery order, both in the first pass and after the retry.
            assertEquals(Arrays.asList(first, second), waiting);
        }
    }

    @Test
    public void appStartSyncsEachInitialisedAccountAndRepostsItsNotifications() throws Exception {
        initialise(Host.ANN);
        // Lets the sync asked for during initialisation run now, so the later check of the fresh
        // message depends only on the app-start sync.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        Host.settle();
        AppDatabase appDb = app.getComponent().getDatabase();
        // BEN signed in but never finished the set-up; both have a notification left from before.
        Host.background(() -> appDb.accountDao().insert(new AccountEntity(0L, Host.BEN, "com.google", false)));
        // The row id from insert is used, cast to int, as the id under which the notification
        // manager is checked.
        long annNote = Host.background(() -> appDb.notificationDao().insert(new NotificationEntity(0, "Invoice", "Pay it", false, false, "message", "m1", Host.ANN)));
        long benNote = Host.background(() -> appDb.notificationDao().insert(new NotificationEntity(0, "Tips", "Garden", false, false, "message", "m2", Host.BEN)));
        String fresh = deliver(Host.ANN, "boss@company.example", "Hello");

        Host.background(() -> app.getSyncAccountsInteractor().execute());
        Host.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Invoice", shadowOf(manager).getNotification((int) annNote).extras.getString(Notification.EXTRA_TITLE));
        // BEN is not initialised, so its stored notification is not posted again.
        assertNull(shadowOf(manager).getNotification((int) benNote));
        // The sync asked for runs once its 5-second quiet time has passed.
        UserDatabase db = graph(Host.ANN, "userDatabase");
        // Straight after the account sync the fresh message is not stored yet: the sync waits on
        // the clock.
        assertNull(Host.background(() -> db.messageDao().findById(fresh)));
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        Host.settle();
        assertEquals("Hello", Host.background(() -> db.messageDao().findById(fresh)).getSubject());
        // After a reboot the process starts (and with it App); the boot broadcast itself only has to be received.
        List<String> boot = new ArrayList<>();
        // Lists only this app's receivers declared for the boot broadcast.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0)) {
            boot.add(receiver.activityInfo.name);
        }
        assertTrue(boot.toString(), boot.contains(StartupReceiver.class.getName()) && boot.contains(JobBootReceiver.class.getName()));
    }

    @Test
    public void periodicUpdateJobSyncsEveryInitialisedAccount() throws Exception {
        initialise(Host.ANN);
        initialise(Host.BEN);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        Host.settle();
        String forAnn = deliver(Host.ANN, "boss@company.example", "Report");
        String forBen = deliver(Host.BEN, "eva.manager@work.example.com", "Room change");

        // A periodic request already exists under this tag; the first one found is checked before
        // being run.
        JobRequest periodic = JobManager.instance().getAllJobRequestsForTag("updateJobTagPeriodic").iterator().next();
        assertTrue(periodic.isPeriodic());
        // Every 30 minutes, and only with a connected network.
        assertEquals(TimeUnit.MINUTES.toMillis(30), periodic.getIntervalMs());
        assertEquals(JobRequest.NetworkType.CONNECTED, periodic.requiredNetworkType());
        runJob("updateJobTagPeriodic");

        UserDatabase annDb = graph(Host.ANN, "userDatabase");
        UserDatabase benDb = graph(Host.BEN, "userDatabase");
        // One run of the periodic job stored the new mail of both accounts.
        assertEquals("Report", Host.background(() -> annDb.messageDao().findById(forAnn)).getSubject());
        assertEquals("Room change", Host.background(() -> benDb.messageDao().findById(forBen)).getSubject());
    }

    @Test
    public void gmailLabelChangesRunTheUpdateOnlyWhereTheGmailAppLetsThemBeWatched() throws Exception {
        // BEN's sync starts on a device without the Gmail app: nothing is watched.
        app.automationComponent(Host.BEN).getNavigator();
        PackageInfo gmailApp = new PackageInfo();
        gmailApp.packageName = "com.google.android.gm";
        gmailApp.applicationInfo = new ApplicationInfo();
        gmailApp.applicationInfo.packageName = gmailApp.packageName;
        PermissionInfo read = new PermissionInfo();
        read.name = "com.google.android.gm.permission.READ_CONTENT_PROVIDER";
        read.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        gmailApp.permissions = new PermissionInfo[] {read};
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.google.android.gm";
        provider.readPermission = read.name;
        provider.packageName = gmailApp.packageName;
        provider.name = "GmailProvider";
        gmailApp.providers = new ProviderInfo[] {provider};
        // The installed package declares the Gmail provider and its read permission; only the
        // navigator built after this, ANN's, registers an observer on its labels.
        shadowOf(app.getPackageManager()).installPackage(gmailApp);
        app.automationComponent(Host.ANN).getNavigator();

        Uri annLabels = Uri.parse("content://com.google.android.gm/" + Host.ANN + "/labels");
        // The count before the changes, since earlier steps may have queued run-now requests
        // already.
        int pending = JobManager.instance().getAllJobRequestsForTag("updateJobTagRunNow").size();
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(annLabels).size());
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Uri.parse("content://com.google.android.gm/" + Host.BEN + "/labels")).isEmpty());
        // Two changes within a second ask for one immediate run of the update job.
        app.getContentResolver().notifyChange(annLabels, null);
        app.getContentResolver().notifyChange(annLabels, null);
        Host.settle();
        // Nothing is queued while the clock stands still: the observer's debounce runs on the
        // TestScheduler.
        assertEquals(pending, JobManager.instance().getAllJobRequestsForTag("updateJobTagRunNow").size());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Host.settle();
        // One request, not two: both changes fell within the same second and were merged.
        assertEquals(pending + 1, JobManager.instance().getAllJobRequestsForTag("updateJobTagRunNow").size());
    }

    /** Every message of the account with its labels (the sent ones included). */
    private Map<String, List<String>> mailbox(String account) {
        Map<String, List<String>> labels = new HashMap<>();
        for (String message : host.gmail.messageIds(account)) labels.put(message, host.gmail.labelIds(account, message));
        return labels;
    }

    private String deliver(String account, String from, String subject) {
        // A null subject leaves the Subject header out; System.nanoTime keeps each Message-ID
        // unique across calls, and the server's message id is returned.
        return host.gmail.deliver(account, "From: " + from + "\r\nTo: " + account + (subject == null ? "" : "\r\nSubject: " + subject)
                + "\r\nMessage-ID: <" + System.nanoTime() + "@company.example>\r\nContent-Type: text/plain\r\n\r\nPlease check.\r\n");
    }

    /** The user changes a message's labels in Gmail (the Gmail app's modify call). */
    private void modifyInGmail(String account, String message, String add, String remove) throws Exception {
        // Posts to the server's modify endpoint with its own token, bypassing the app's Gmail
        // client.
        HttpURLConnection modify = (HttpURLConnection) new URL(host.gmail.rootUrl() + "gmail/v1/users/me/messages/" + message + "/modify").openConnection();
        modify.setRequestMethod("POST");
        modify.setRequestProperty("Authorization", "Bearer " + host.gmail.issueToken(account));
        modify.setRequestProperty("Content-Type", "application/json");
        modify.setDoOutput(true);
        modify.getOutputStream().write(("{\"addLabelIds\":[\"" + add + "\"],\"removeLabelIds\":[\"" + remove + "\"]}").getBytes("UTF-8"));
        // A status other than 200 fails the test here, before any sync runs.
        assertEquals(200, modify.getResponseCode());
    }

    /** Signs the account in and initialises it, as a new user does. */
    private void initialise(String account) throws Exception {
        // The account row has to exist before the activity is set up for that account name.
        Host.background(() -> app.getComponent().getDatabase().accountDao().insert(new AccountEntity(0L, account, "com.google", false)));
        Host.follow(Robolectric.buildActivity(InitializeAccountActivity.class,
                new Intent(app, InitializeAccountActivity.class).putExtra("accountName", account)).setup().get());
    }

    private RuleAutomationModel<?> rule(String type, Object model) throws Exception {
        LoadAutomationUseCase load = graph(Host.ANN, "loadRulesInteractor");
        // A fresh rule of the type is loaded and its model replaced; the raw type lets setModel
        // take the Object.
        RuleAutomationModel rule = Host.background(() -> load.execute(new LoadRuleOptions("", type, null)));
        rule.setModel(model);
        return rule;
    }

    private ActionDbAdapter<?> action(String type, Object model) throws Exception {
        LoadAutomationActionInteractor load = graph(Host.ANN, "loadActionInteractor");
        ActionDbAdapter action = Host.background(() -> load.execute(new LoadActionOptions("", type, null)));
        // A null model keeps the loaded default, as markAsRead needs no settings.
        if (model != null) action.setModel(model);
        return action;
    }

    private String variable(String key) throws Exception {
        MatchedModelFactory variables = graph(Host.ANN, "variableRegistry");
        // The variable's JSON form is placed in the reply text and replaced when the reply is
        // sent.
        return variables.create(key).toJson();
    }

    /** Creates, fills and enables an automation through the use cases the editor runs. */
    private String automation(String name, RuleAutomationModel<?> rule, ActionDbAdapter<?>... actions) throws Exception {
        CreateAutomationInteractor create = graph(Host.ANN, "createAutomationInteractor");
        StoreAutomationUseCase storeRule = graph(Host.ANN, "storeRulesInteractor");
        // The store-action interactor is held by the provider field named deleteActionInteractor.
        StoreAutomationActionInteractor storeAction = graph(Host.ANN, "deleteActionInteractor");
        AutomationToggler toggle = graph(Host.ANN, "updateAutomationInteractor");
        return Host.background(() -> {
            String uuid = create.execute(name);
            // Enabling an automation that has nothing to do yet is refused.
            assertFalse(toggle.execute(new SetAutomationEnabledOptions(uuid, true)));
            storeRule.execute(new SaveRuleOptions(uuid, rule));
            for (ActionDbAdapter<?> action : actions) storeAction.execute(new SaveActionOptions(uuid, action));
            // With a rule and its actions stored, enabling is now accepted; the uuid is returned
            // for later toggling.
            assertTrue(toggle.execute(new SetAutomationEnabledOptions(uuid, true)));
            return uuid;
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T graph(String account, String provider) throws Exception {
        Field field = AppComponentImpl.class.getDeclaredField(provider);
        field.setAccessible(true);
        return ((Provider<T>) field.get(app.automationComponent(account))).get();
    }

    /** Runs the pending android-job request of the tag the way its job service does when the system starts it. */
    private void runJob(String tag) throws Exception {
        // Takes the first pending request of the tag; with none pending, next() throws and the
        // test fails.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        PlatformAlarmService service = Robolectric.buildService(PlatformAlarmService.class).create().get();
        Host.background(() -> {
            // The job is run from a service created by Robolectric, inside Host.background.
            JobProxy.Common common = new JobProxy.Common(service, new JobCat("test"), request.getJobId());
            common.executeJobRequest(common.getPendingRequest(true, true), null);
        });
        Host.settle();
    }

}
