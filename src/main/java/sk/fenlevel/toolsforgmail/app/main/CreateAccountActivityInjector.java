/*
 * Hands a GoogleAccountCredential to a CreateAccountActivity by writing its credential field
 * directly, so that field cannot be private.
 */
package sk.fenlevel.toolsforgmail.app.main;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

public final class CreateAccountActivityInjector {
    public static void injectActivity(CreateAccountActivity activity, GoogleAccountCredential credential) {
        activity.credential = credential;
    }
}
