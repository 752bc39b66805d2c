/*
 * A RecyclerView with grid_2 padding that reports validation errors as a long toast instead of an
 * inline message.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import org.jetbrains.annotations.NotNull;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;

public final class ErrorRecyclerView extends RecyclerView implements ValidatableView {
    public void setErrorState(boolean noError, int errorMessage) {
        // Only a failure produces output; noError true does nothing, since no error stays on
        // screen to clear.
        if (!noError) {
            Toast.makeText(this.getContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    public ErrorRecyclerView(@NotNull Context context) {
        super(context);
        ViewExtKt.setPaddingDimen(this, R.dimen.grid_2);
        // With clipping off, children draw into the padding, so items scroll under it rather than
        // being cut off at its edge.
        this.setClipToPadding(false);
    }
}
