/*
 * A button that, on click, starts an activity for result with its identifier as the request code
 * and passes the returned intent to a callback through onResult. The intent comes from
 * intentProvider at click time, not at construction. Matching a returned result to this view by
 * getIdentifier is left to whatever receives the activity results.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import sk.fenlevel.toolsforgmail.extensions.ContextKt;

public final class IntentLauncherView extends CallbackButton implements ResultListener {
    private final int identifier;
    private final Function0 intentProvider;
    private final Function1 callback;

    public IntentLauncherView(@NotNull Context context, int identifier,
                              @NotNull Function0<? extends Intent> intent, @NotNull Function1<? super Intent, Unit> callback) {
        super(context);
        this.identifier = identifier;
        this.intentProvider = intent;
        this.callback = callback;
        this.setOnClickCallback((Function0)(new Function0<Unit>() {
            @NotNull
            public Unit invoke() {
                Activity activity = ContextKt.findActivity(context);
                // A click from a context that leads to no activity is ignored.
                if (activity != null) {
                    // The request code equals getIdentifier, which lets the returned intent be
                    // routed to this ResultListener.
                    activity.startActivityForResult((Intent)intentProvider.invoke(), getIdentifier());
                }

                return Unit.INSTANCE;
            }
        }));
    }

    public void onResult(@NotNull Intent intent) {
        callback.invoke(intent);
    }

    public int getIdentifier() {
        return this.identifier;
    }

}
