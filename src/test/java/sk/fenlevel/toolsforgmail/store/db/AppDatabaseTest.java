/*
 * Opens the app-wide Room database under Robolectric and checks the account and notification DAOs
 * against the rows each test inserts. JUnit makes a new test instance for each test, so every test
 * builds its own database from the field, and @After closes it.
 */
package sk.fenlevel.toolsforgmail.store.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.arch.persistence.room.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sk.fenlevel.toolsforgmail.store.db.dao.AccountDao;
import sk.fenlevel.toolsforgmail.store.db.dao.NotificationDao;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.NotificationEntity;

/** The "app" database: accounts and the notifications of each account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {
    /**
     * allowMainThreadQueries lets the tests call the DAOs synchronously.
     */
    private final AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "app")
            .allowMainThreadQueries().build();

    @After
    public void close() {
        db.close();
    }

    @Test
    public void accountsAreStoredAndInitializedByName() {
        AccountDao dao = db.accountDao();
        dao.insert(new AccountEntity(0, "ann@example.org", "gmail", false));
        dao.insert(new AccountEntity(0, "bob@example.org", "gmail", true));
        assertEquals(2, dao.getAll().size());
        // Only bob was inserted with the last flag true, so he is expected first among the
        // initialized accounts.
        assertEquals("bob@example.org", dao.getAllInitialized().get(0).getAccountName());

        AccountEntity ann = dao.getByName("ann@example.org");
        // The mask 7 keeps ann's first three fields and replaces only the fourth with true, so
        // both accounts should now count as initialized.
        dao.update(AccountEntity.copy$default(ann, 0L, null, null, true, 7, null));
        assertEquals(2, dao.getAllInitialized().size());
        assertNull(dao.getByName("nobody@example.org"));
    }

    @Test
    public void notificationsAreKeptPerAccount() {
        NotificationDao dao = db.notificationDao();
        // insert returns the generated row id as a Long, which is narrowed to int for getById and
        // delete.
        int first = (int) dao.insert(note("Invoice", "ann")).longValue();
        dao.insert(note("Report", "ann"));
        dao.insert(note("Other", "bob"));
        assertEquals(2, dao.getAll("ann").size());
        assertEquals("Invoice", dao.getById(first, "ann").getTitle());
        // The same id asked for under another account is expected to give null.
        assertNull(dao.getById(first, "bob"));

        dao.delete(first);
        assertEquals("Report", dao.getAll("ann").get(0).getTitle());

        db.clearAllTables();
        assertEquals(0, dao.getAll("bob").size());
    }

    private static NotificationEntity note(String title, String account) {
        return new NotificationEntity(0, title, "text", true, false, "popup", "{}", account);
    }
}
