/*
 * Builds the per-account Room database under Robolectric and checks what its DAOs are expected to
 * store and return: automations with their rules and actions, labels, messages with contacts and
 * MIME parts, and three work queues. Rows point at each other by string ids such as "a1", "r0" and
 * "m1". For that reason the helpers at the end fix the owner of every action (a1) and every
 * message part (m1). Each test gets a new database object from the field, and @After closes it.
 */
package sk.fenlevel.toolsforgmail.store.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.database.sqlite.SQLiteConstraintException;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sk.fenlevel.toolsforgmail.store.db.dao.LabelDao;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.CreateAutomationQueueEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageQueueEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;

/** The per-account database, one file named after the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDatabaseTest {
    /**
     * The database file is named after the account address, and allowMainThreadQueries lets the
     * tests call the DAOs synchronously.
     */
    private final UserDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), UserDatabase.class, "ann@example.org")
            .allowMainThreadQueries().build();

    @After
    public void close() {
        db.close();
    }

    @Test
    public void automationsComeBackWithTheirRulesAndActions() {
        // The returned row id is used below to read a1 back through get(id).
        long id = db.automationDao().insert(new AutomationEntity(0, "a1", "Invoices", true, null, null, null));
        // a2 starts disabled and names a1 in its fifth argument, which getReferences("a1") is
        // expected to find.
        db.automationDao().insert(new AutomationEntity(0, "a2", "News", false, null, "a1", null));
        db.actionDao().insertAll(Arrays.asList(action("x1", 0), action("x2", 1)));
        // The row id of r0 is kept for getRuleByRowId. r1 names r0 in its fifth argument and
        // carries "text", the group that getRulesInGroup is queried with.
        long root = db.ruleDao().insert(new RuleEntity(0, "r0", "a1", "holder", null, "root", "{}"));
        db.ruleDao().insert(new RuleEntity(0, "r1", "a1", "subject", "r0", "text", "{}"));

        // The bundle is expected to gather a1 with both actions (the action helper always uses a1)
        // and both rules.
        AutomationBundle bundle = db.automationDetailDao().get("a1");
        assertEquals("Invoices", bundle.getAutomation().getName());
        assertEquals(2, bundle.getActions().size());
        assertEquals(2, bundle.getRules().size());
        assertEquals(2, db.automationDetailDao().getAll().size());
        assertEquals("a1", db.automationDao().get(id).getUuid());
        // Only a1 was inserted enabled, so it is expected first here; after a2 is enabled the
        // count becomes 2.
        assertEquals("a1", db.automationDao().getAllEnabled(true).get(0).getUuid());
        assertEquals("a2", db.automationDao().getReferences("a1").get(0).getUuid());
        assertEquals("r0", db.ruleDao().getRootRule("a1").getUuid());
        assertEquals("r0", db.ruleDao().getRuleByRowId(root, "a1").getUuid());
        assertEquals("r1", db.ruleDao().getRulesInGroup("text", "a1").get(0).getUuid());
        assertEquals(1, db.actionDao().get("x2").getPosition());

        db.automationDao().updateEnabled("a2", true);
        // With null, updateActionsAutomationId is expected to drop a2's link to a1, so
        // getReferences("a1") no longer finds it.
        db.automationDao().updateActionsAutomationId("a2", null);
        assertEquals(2, db.automationDao().getAllEnabled(true).size());
        assertEquals(0, db.automationDao().getReferences("a1").size());
        // a1's rules and actions are removed by automation uuid, then a1 itself, leaving a2 as the
        // one automation.
        db.ruleDao().deleteForAutomation("a1");
        db.actionDao().deleteForAutomation("a1");
        db.automationDao().delete("a1");
        assertEquals(1, db.automationDao().getAll().size());
    }

    @Test
    public void labelsInsertAbortsOnAnExistingLabelAndDeleteAllEmpties() {
        LabelDao dao = db.labelDao();
        dao.insertAll(Arrays.asList(label("L1", "Work"), label("L2", "Home")));
        assertEquals(2, dao.getAll().size());
        assertEquals("L2", dao.findByName("Home").getId());
        // L1 already exists, so the insert is expected to fail with a constraint error. The
        // unchanged count of 2 below shows that L3, listed first, is not kept either, so the list
        // insert is expected to be all or nothing.
        assertThrows(SQLiteConstraintException.class, () -> dao.insertAll(Arrays.asList(label("L3", "New"), label("L1", "Work"))));
        assertEquals(2, dao.getAll().size());
        dao.deleteAll();
        assertEquals(0, dao.getAll().size());
    }

    @Test
    public void messagesComeBackWithContactsAndParts() {
        // m2 has the later received time (200 against 100), and getLimited below is expected to
        // return it first.
        db.messageDao().insert(message("m1", 100), message("m2", 200));
        db.messageContactDao().insert(Arrays.asList(contact("m1", "From", "ann@example.org"), contact("m1", "To", "bob@example.org"),
                contact("m2", "From", "ann@example.org")));
        // p1 is the multipart container with part id "". p2's parent value "" matches that id, and
        // p2 is the text/plain part whose body getPlainText is expected to give.
        db.messageBodyDao().insert(Arrays.asList(part("p1", null, "", "multipart/alternative", null), part("p2", "", "0", "text/plain", "Hello")));

        MessageBundle bundle = db.messageDetailDao().getByMessageId("m1");
        assertEquals("ann@example.org", bundle.getFromContact().getAddress());
        assertEquals(2, bundle.getContacts().size());
        assertEquals("Hello", bundle.getPlainText());
        assertEquals("m2", db.messageDetailDao().getLimited(10).get(0).getMessage().getId());
        // Three contact rows hold two distinct addresses, with ann's appearing twice, so
        // getAllUnique is expected to give 2.
        assertEquals(2, db.messageContactDao().getAllUnique().size());

        MessageEntity m1 = db.messageDao().findById("m1");
        m1.setLabels(Arrays.asList("INBOX", "Label_7"));
        db.messageDao().update(m1);
        assertEquals(Arrays.asList("INBOX", "Label_7"), db.messageDao().findById("m1").getLabels());
    }

    @Test
    public void queuesDropOnlyTheHandledRows() {
        db.messageQueueDao().insert(new MessageQueueEntity(0, "m1"));
        db.messageQueueDao().insert(new MessageQueueEntity(0, "m2"));
        // Deleting the row that getAll returns first, passed as the entity itself, is expected to
        // leave m2 at the head.
        db.messageQueueDao().delete(Collections.singletonList(db.messageQueueDao().getAll().get(0)));
        assertEquals("m2", db.messageQueueDao().getAll().get(0).getMessageId());

        db.actionMessageQueueDao().insertAll(Arrays.asList(new ActionMessageQueueEntity(0, "a1", "m1", "x1"),
                new ActionMessageQueueEntity(0, "a2", "m1", "x2")));
        // After replaceAll, the assertions expect one row left, for automation a2 and action x2,
        // because deleting a2's rows then empties the queue.
        db.actionMessageQueueDao().replaceAll(Collections.singletonList(db.actionMessageQueueDao().getAll().get(0)));
        assertEquals("x2", db.actionMessageQueueDao().getAll().get(0).getActionId());
        db.actionMessageQueueDao().deleteForAutomation("a2");
        assertEquals(0, db.actionMessageQueueDao().getAll().size());

        db.createAutomatioQueuenDao().insert(new CreateAutomationQueueEntity("m1"));
        // m1 is queued twice, and after deleteByMessageId("m1") the first row left is expected to
        // be m2.
        db.createAutomatioQueuenDao().insert(new CreateAutomationQueueEntity("m1"));
        db.createAutomatioQueuenDao().insert(new CreateAutomationQueueEntity("m2"));
        db.createAutomatioQueuenDao().deleteByMessageId("m1");
        assertEquals("m2", db.createAutomatioQueuenDao().getAll().get(0).getMessageId());

        // clearAllTables is expected to empty every table of this database, the queues included.
        db.clearAllTables();
        assertEquals(0, db.createAutomatioQueuenDao().getAll().size());
        assertNull(db.messageDao().findById("m1"));
    }

    private static ActionEntity action(String uuid, int position) {
        return new ActionEntity(0, uuid, "a1", "archive", "message", "{}", position);
    }

    private static LabelEntity label(String id, String name) {
        return new LabelEntity(id, name, "user", "show", "labelShow");
    }

    private static MessageEntity message(String id, long received) {
        return new MessageEntity(id, "t-" + id, "Subject " + id, received, "<" + id + "@example.org>", Arrays.<String>asList(),
                Collections.singletonList("INBOX"));
    }

    private static MessageContactEntity contact(String messageId, String type, String address) {
        return new MessageContactEntity(0, messageId, address, null, type);
    }

    /**
     * Every part belongs to message m1 and carries one Content-Type header pair equal to its MIME
     * type.
     */
    private static MessagePartEntity part(String uuid, String parentId, String partId, String mimeType, String body) {
        return new MessagePartEntity(0, uuid, parentId, "body", "m1", partId, mimeType, null, body, null, 5,
                Collections.singletonList(new Pair<>("Content-Type", mimeType)));
    }
}
