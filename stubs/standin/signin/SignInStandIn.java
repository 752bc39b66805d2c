// Stand-in for Google sign-in (Google Play services: the OAuth token behind GoogleAccountCredential),
// which this host lacks: GoogleAccountCredential.getToken() asks Play services for the token and fails
// without them. This credential takes the token for the selected device account from the Gmail
// replacement (stubs/standin/gmail) instead: POST {rootUrl}standin/token with the form body
// account=<email>. When the server refuses (the account's access was revoked) it throws
// UserRecoverableAuthException, so the Gmail client raises UserRecoverableAuthIOException as it does
// with real Google sign-in. The account picker is the credential's own newChooseAccountIntent()
// (final in the library, so not replaced here): an account chooser over the device's "com.google"
// accounts, answered by the host. usingOAuth2 hands out this stand-in only while the setting
// toolsforgmail.gmail.rootUrl is set; unset, it is GoogleAccountCredential.usingOAuth2 unchanged.
package standin.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Scanner;

public final class SignInStandIn extends GoogleAccountCredential {
    /** The setting: the Gmail replacement's root URL, e.g. "http://127.0.0.1:4711/". */
    public static final String ROOT_URL_PROPERTY = "toolsforgmail.gmail.rootUrl";

    private final String rootUrl;

    private SignInStandIn(Context context, String scope, String rootUrl) {
        super(context, scope);
        this.rootUrl = rootUrl;
    }

    /** GoogleAccountCredential.usingOAuth2, or this stand-in while the setting is set. */
    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        String rootUrl = System.getProperty(ROOT_URL_PROPERTY);
        if (rootUrl == null) {
            return GoogleAccountCredential.usingOAuth2(context, scopes);
        }
        return new SignInStandIn(context, "oauth2:" + TextUtils.join(" ", scopes), rootUrl);
    }

    @Override
    public String getToken() throws IOException, GoogleAuthException {
        String account = getSelectedAccountName();
        HttpURLConnection connection = (HttpURLConnection) new URL(rootUrl + "standin/token").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("account=" + URLEncoder.encode(String.valueOf(account), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // The way back is to pick the account again, as a consent screen would.
                Intent consent = AccountManager.newChooseAccountIntent(getSelectedAccount(), null,
                        new String[] {"com.google"}, true, null, null, null, null);
                throw new UserRecoverableAuthException("No token for " + account + " (HTTP " + status + ")", consent);
            }
            try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new JsonParser().parse(body.next()).getAsJsonObject().get("access_token").getAsString();
            }
        } finally {
            connection.disconnect();
        }
    }
}
