/*
 * Watches one account's labels content URI in the com.google.android.gm package and turns its
 * change notifications into an RxJava Flowable. observeLabels first asks PackageManager whether
 * that package declares the read permission with a low protection level and also exports a
 * provider guarded by it. Only then does it register a LabelChangeObserver on the labels URI. The
 * returned Flowable emits Unit on each change and unregisters the observer when a subscription
 * ends. labelsLoaded is the only mutable state.
 */
package sk.fenlevel.toolsforgmail.gmail;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import sk.fenlevel.toolsforgmail.App;

public final class GmailLabelWatcher {
    @Deprecated
    public static final Companion Companion = new Companion(null);
    
    private final App appContext;
    
    private final String accountName;
    
    /**
     * Set to true by every observeLabels call, even when the permission check fails and nothing is
     * registered, so it records that observing was attempted, not that any label data arrived;
     * nothing resets it.
     */
    private boolean labelsLoaded;
    
    /**
     * True only when both loops match: the package declares READ_CONTENT_PROVIDER below level 2
     * and exports a provider with authority com.google.android.gm whose read permission is that
     * same name; a missing package gives false.
     */
    private final boolean hasLabelPermission() {
        try {
            // 4104 = GET_PROVIDERS | GET_PERMISSIONS
            PackageInfo packageInfo = this.appContext.getPackageManager()
                    .getPackageInfo("com.google.android.gm", 4104);
            
            boolean hasPermission = false;
            if(packageInfo.permissions != null) {
                for(PermissionInfo permissionInfo : packageInfo.permissions) {
                    // protection level below signature (normal or dangerous)
                    if("com.google.android.gm.permission.READ_CONTENT_PROVIDER".equals(permissionInfo.name) && permissionInfo.protectionLevel < 2) {
                        hasPermission = true;
                        break;
                    }
                }
            }
            
            // The provider scan runs only after the permission scan succeeded, so a matching
            // provider alone is not enough.
            if(hasPermission && packageInfo.providers != null) {
                for(ProviderInfo providerInfo : packageInfo.providers) {
                    if("com.google.android.gm".equals(providerInfo.authority) && "com.google.android.gm.permission.READ_CONTENT_PROVIDER".equals(providerInfo.readPermission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Gmail is not installed
        }
        
        return false;
    }
    
    private final Uri getLabelsUri() {
        Uri uri = Uri.parse("content://" + "com.google.android.gm" + '/' + this.accountName + "/" + "labels");
        return uri;
    }
    
    public final boolean isLabelsLoaded() {
        return this.labelsLoaded;
    }
    
    public final Flowable<Unit> observeLabels() {
        // The main-looper Handler makes onChange, and so every emission, run on the main thread.
        final LabelChangeObserver observer = new LabelChangeObserver(new Handler(Looper.getMainLooper()));
        if(this.hasLabelPermission()) {
            // notifyForDescendants is false, so only changes reported for this exact URI reach the
            // observer, not those for child paths.
            this.appContext.getContentResolver()
                    .registerContentObserver(this.getLabelsUri(), false, (ContentObserver)observer);
        }
        
        this.labelsLoaded = true;
        // doFinally runs per subscriber and the observer is shared by all of them, so the first
        // subscription to end unregisters it for the rest; call observeLabels once per subscriber.
        return observer.changes().doFinally(new Action() {
            @Override
            public void run() {
                appContext.getContentResolver().unregisterContentObserver(observer);
            }
        });
    }
    
    public GmailLabelWatcher(App appContext, String accountName) {
        super();
        this.appContext = appContext;
        this.accountName = accountName;
    }
    
    private static final class Companion {
        
        private Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
