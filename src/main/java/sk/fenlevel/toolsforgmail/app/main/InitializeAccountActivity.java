/*
 * Screen that sets up a chosen account and moves on to the automations screen once setup reports
 * back. onCreate binds the layout, subscribes to the view model's initialized and error LiveData,
 * starts initialization and shows the preloader in place of the authorize button. Errors go
 * through handleError. A Google Play Services problem opens the system error dialog. A recoverable
 * authorization error launches the consent screen with request code 3. Any other error brings back
 * the authorize button. A successful consent result, or a tap on authorize, calls initialize
 * again.
 */
package sk.fenlevel.toolsforgmail.app.main;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotterknife.ButterKnifeKt;

import java.util.HashMap;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationsActivity;
import sk.fenlevel.toolsforgmail.app.automation.view.PreloaderView;
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity;
import sk.fenlevel.toolsforgmail.extensions.ContextExtKt;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;

public final class InitializeAccountActivity extends BaseViewModelActivity<InitializeAccountViewModel> {
    // Property metadata passed to the view delegates below
    static final KProperty[] delegatedProperties = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(InitializeAccountActivity.class), "authorize",
                    "getAuthorize()Landroid/widget/Button;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(InitializeAccountActivity.class), "progress",
                    "getProgress()Lsk/fenlevel/toolsforgmail/app/automation/view/PreloaderView;"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Each delegate finds its view by id when it is first read, and it needs entry 0 of
     * delegatedProperties for authorize and entry 1 for progress, so the array order must match
     * the getters.
     */
    private final ReadOnlyProperty authorize$delegate = ButterKnifeKt.bindView(this, R.id.authorize);
    private final ReadOnlyProperty progress$delegate = ButterKnifeKt.bindView(this, R.id.progress);
    /**
     * Per-id view cache for findView, created on first use.
     */
    private HashMap viewIdCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the launch intent and stores the account name under the "accountName" extra key.
         */
        public final Intent createIntent(Context context, String accountName) {
            Intent intent = new Intent(context, InitializeAccountActivity.class);
            intent.putExtra("accountName", accountName);
            return intent;
        }
    }

    private final Button getAuthorize() {
        return (Button) this.authorize$delegate.getValue(this, delegatedProperties[0]);
    }

    private final PreloaderView getProgress() {
        return (PreloaderView) this.progress$delegate.getValue(this, delegatedProperties[1]);
    }

    @Override
    public View findView(int id) {
        if (this.viewIdCache == null) {
            this.viewIdCache = new HashMap();
        }
        // Misses are stored as null too, but get returns null for them as well, so an id with no
        // view is looked up again on every call.
        View view = (View) this.viewIdCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewIdCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void initialize() {
        ContextExtKt.getAccountComponent(this).inject(this);
    }

    @Override
    public Class<InitializeAccountViewModel> getViewModelClass() {
        return InitializeAccountViewModel.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 3 is the authorization request started from handleError
        if (requestCode != 3) {
            return;
        }
        // Any result other than RESULT_OK, such as a cancelled consent screen, restores the
        // authorize button so the user can retry.
        if (resultCode != Activity.RESULT_OK) {
            ViewExtKt.hide(getProgress());
            ViewExtKt.show(getAuthorize());
            return;
        }
        // Consent was granted, so setup is retried; the preloader is still visible because
        // handleError did not change it for this case.
        getViewModel().initialize();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindLayout(R.layout.activity_initialize_account);
        ((InitializeAccountViewModel) getViewModel()).getInitialized().observe((LifecycleOwner) this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean initialized) {
                // Runs on each emitted value without reading it: it opens the automations screen
                // for the name ContextExtKt.getAccountName gives for this activity, then finish
                // takes this screen off the back stack.
                InitializeAccountActivity.this.startActivity(AutomationsActivity.Companion.createIntent(
                        (Context) InitializeAccountActivity.this,
                        ContextExtKt.getAccountName(InitializeAccountActivity.this)));
                InitializeAccountActivity.this.finish();
            }
        });
        ((InitializeAccountViewModel) getViewModel()).getErrors().observe((LifecycleOwner) this, new Observer<Throwable>() {
            @Override
            public final void onChanged(Throwable error) {
                // Null values are skipped, because handleError needs a real Throwable to dispatch
                // on.
                if (error != null) {
                    InitializeAccountActivity activity = InitializeAccountActivity.this;
                    InitializeAccountActivity.access$handleError(activity, error);
                }
            }
        });
        // This runs on every onCreate, including recreation after a configuration change, and the
        // preloader replaces the button while setup runs.
        getViewModel().initialize();
        ViewExtKt.show(getProgress());
        ViewExtKt.hide(getAuthorize());
    }

    private final void handleError(Throwable error) {
        // Play Services is unavailable: show the platform resolution dialog for the reported
        // status code, with the preloader left on.
        if (error instanceof GooglePlayServicesAvailabilityIOException) {
            showPlayServicesErrorDialog(((GooglePlayServicesAvailabilityIOException) error).getConnectionStatusCode());
        } else if (error instanceof UserRecoverableAuthIOException) {
            startActivityForResult(((UserRecoverableAuthIOException) error).getIntent(), 3);
        } else {
            // Any other error ends the attempt: the button comes back so the user can retry
            // through onAuthorize, and the stack trace is printed.
            ViewExtKt.hide(getProgress());
            ViewExtKt.show(getAuthorize());
            error.printStackTrace();
            Toast.makeText(this, "some weird error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static bridge that lets the anonymous error observer reach the private handleError.
     */
    public static final void access$handleError(InitializeAccountActivity activity, Throwable error) {
        activity.handleError(error);
    }

    private final void showPlayServicesErrorDialog(int statusCode) {
        // The dialog is opened with request code 4, and onActivityResult returns early for any
        // code but 3, so it ignores this dialog's result.
        GoogleApiAvailability.getInstance().getErrorDialog((Activity) this, statusCode, 4).show();
    }

    /**
     * InitializeAccountActivity_ViewBinding wires this to taps on the authorize button; it
     * restarts initialization and swaps the button for the preloader.
     */
    @OnClick
    public final void onAuthorize() {
        getViewModel().initialize();
        ViewExtKt.hide(getAuthorize());
        ViewExtKt.show(getProgress());
    }
}
