/*
 * Declares the app-wide graph: accessors for the App, Gson, TextMatcher and AppDatabase, and
 * injection methods for App, CreateAccountActivity, MainActivity and NotificationDismissReceiver.
 * Its Builder must be given the App before build().
 */
package sk.fenlevel.toolsforgmail.component;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.app.main.CreateAccountActivity;
import sk.fenlevel.toolsforgmail.app.main.MainActivity;
import sk.fenlevel.toolsforgmail.app.util.notification.NotificationDismissReceiver;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

public interface AppComponent {
    App getApp();

    void inject(App app);

    void inject(CreateAccountActivity activity);

    void inject(MainActivity activity);

    void inject(NotificationDismissReceiver receiver);

    Gson getGson();

    TextMatcher getRepository();

    AppDatabase getDatabase();

    interface Builder {
        Builder setApp(App app);

        AppComponent build();
    }
}
