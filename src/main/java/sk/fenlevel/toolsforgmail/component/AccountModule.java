/*
 * Builds the per-account objects from one account name fixed at construction: an OAuth2
 * credential, a Gmail API client, a Room database, shared preferences, an OkHttp builder and a
 * resource helper. The name is reused as the credential's selected account, the Room database name
 * and the preferences file name. Modules with different names therefore get separate storage,
 * while two with the same name share it. The Gmail client is built around a credential passed in,
 * normally the one from provideCredential. Every provide method creates a new object per call, and
 * nothing is cached here.
 */
package sk.fenlevel.toolsforgmail.component;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.gmail.Gmail;

import okhttp3.OkHttpClient;
import standin.signin.SignInStandIn;
import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class AccountModule {

    private final String accountName;

    public AccountModule(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Requests the scopes from RuleConstants.AccountConfig with exponential back-off and binds the
     * credential to this module's account name, so tokens are fetched for that account.
     */
    public GoogleAccountCredential provideCredential(App app) {
        GoogleAccountCredential credential = SignInStandIn.usingOAuth2(app,
                RuleConstants.AccountConfig.INSTANCE.getScopes())
                .setBackOff(new ExponentialBackOff())
                .setSelectedAccountName(accountName);
        return credential;
    }

    public Gmail provideGmailClient(GoogleAccountCredential credential) {
        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        JsonFactory factory = JacksonFactory.getDefaultInstance();
        Gmail.Builder builder = new Gmail.Builder(transport, factory, credential)
                .setApplicationName("Automation for Gmail");
        // The setting toolsforgmail.gmail.rootUrl points the client at another Gmail server;
        // unset, the client keeps its default.
        String rootUrl = System.getProperty("toolsforgmail.gmail.rootUrl");
        if (rootUrl != null) {
            builder.setRootUrl(rootUrl);
        }
        return builder.build();
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * Returns a fresh, unconfigured builder on each call, so settings one caller adds never reach
     * another caller's builder.
     */
    public OkHttpClient.Builder provideHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }

    public UserDatabase provideUserDatabase(App app) {
        return Room.databaseBuilder(app, UserDatabase.class, accountName)
                .build();
    }

    public SharedPreferences provideSharedPreferences(App app) {
        return app.getSharedPreferences(accountName, Context.MODE_PRIVATE);
    }

    public ResourceHelper provideResourcesHelper(App app) {
        return new ResourceHelper(app.getResources());
    }
}
