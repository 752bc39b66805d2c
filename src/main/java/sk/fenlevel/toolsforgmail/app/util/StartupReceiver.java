package sk.fenlevel.toolsforgmail.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for package-replaced and boot-completed broadcasts. Takes no action for either.
 */
public final class StartupReceiver extends BroadcastReceiver {
    /**
     * Every broadcast delivered here is compared first to the package-replaced action, then to
     * boot-completed; no branch has any effect, so every action ends the same way.
     */
    @Override
    public void onReceive( Context context, Intent intent ) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull( context, "context" );
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull( intent, "intent" );

        // Object casts select the equality check rather than the (Object, String) null check
        if( !kotlin.jvm.internal.Intrinsics.areEqual( (Object)intent.getAction(), (Object)Intent.ACTION_MY_PACKAGE_REPLACED ) ) {
            if( kotlin.jvm.internal.Intrinsics.areEqual( (Object)intent.getAction(), (Object)Intent.ACTION_BOOT_COMPLETED ) ) {

            }
        }
    }
}
