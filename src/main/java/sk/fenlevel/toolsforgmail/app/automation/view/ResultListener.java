/*
 * Pairs an activity request code with the handler that receives the intent returned for that
 * request.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public interface ResultListener {
    int getIdentifier();

    void onResult(@NotNull Intent intent);
}
