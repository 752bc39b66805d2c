/*
 * An icon button that opens the variable picker for one account, automation and parent type.
 * bindEditor links it to a VariableEditView and installs a click handler that starts
 * SelectVariableActivity for result, with the editor's identifier as the request code, so the
 * result can be routed back to that editor. Until bindEditor runs, the button has neither an icon
 * nor a click handler.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectVariableActivity;
import sk.fenlevel.toolsforgmail.extensions.ContextKt;

public final class VariableButton extends IconButton {
    private VariableEditView editor;

    public VariableButton(@NotNull Context context, @NotNull String accountName, @NotNull String automationId, @NotNull String parentType) {
        super(context);
        this.accountName = accountName;
        this.automationId = automationId;
        this.parentType = parentType;
    }

    public final VariableButton bindEditor(@NotNull VariableEditView editor) {
        this.editor = editor;
        this.setIconResource(R.drawable.ic_polymer);
        this.setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                Context context = VariableButton.this.getContext();
                Activity activity = ContextKt.findActivity(context);
                // Nothing happens if the view's context leads to no activity.
                if (activity != null) {
                    SelectVariableActivity.Companion companion = SelectVariableActivity.Companion;
                    Context context1 = VariableButton.this.getContext();
                    // The request code comes from the editor, not from this button, which ties the
                    // picker's result to that editor's onResult.
                    activity.startActivityForResult(companion.createIntent(context1, accountName, automationId, VariableButton.this.getParentType()), editor.getIdentifier());
                }
            }
        }));
        return this;
    }

    private final String accountName;
    private final String automationId;
    @NotNull
    private final String parentType;

    @NotNull
    public final String getParentType() {
        return this.parentType;
    }

}
