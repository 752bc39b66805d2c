/*
 * Creates the application-wide objects: an OAuth2 credential, a Gson instance and the shared Room
 * database.
 */
package sk.fenlevel.toolsforgmail.component;

import android.arch.persistence.room.Room;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import standin.signin.SignInStandIn;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.store.db.AppDatabase;

public final class AppModule {

    /**
     * Unlike the per-account credential, this one has no account selected, and choosing one is
     * left to the code that receives it.
     */
    public GoogleAccountCredential provideCredential(App app) {
        GoogleAccountCredential credential = SignInStandIn.usingOAuth2(app,
                RuleConstants.AccountConfig.INSTANCE.getScopes())
                .setBackOff(new ExponentialBackOff());
        return credential;
    }

    /**
     * Field names map to lower case with underscores, so a field accountName is written and read
     * as account_name.
     */
    public Gson provideGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    /**
     * The database file is named "app", kept apart from the per-account databases, which are named
     * after each account.
     */
    public AppDatabase provideDatabase(App app) {
        return Room.databaseBuilder(app, AppDatabase.class, "app")
                .build();
    }
}
