/*
 * Base for an automation action with no settings of its own. buildView shows only an empty-state
 * view, and isValid always passes. When run, save adds the label named by getActionName through
 * the add interactor and then removes that same name through the remove interactor, each only if
 * that interactor was supplied. ToggleModel is the stored data class and holds one flag.
 */
package sk.fenlevel.toolsforgmail.app.automation.actions;

import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.view.EmptyStateView;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;
import sk.fenlevel.toolsforgmail.options.AddLabelOptions;
import sk.fenlevel.toolsforgmail.options.RemoveLabelOptions;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog.ActionType;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public abstract class ToggleAutomation extends ActionDbAdapter<ToggleAutomation.ToggleModel> {

    /**
     * May be null when the action is built through the masked constructor; save then skips the add
     * step.
     */
    private final AddLabelInteractor toggleInteractor;

    /**
     * When null, save makes no removal request.
     */
    @Nullable
    private final RemoveLabelInteractor syncInteractor;

    /**
     * Label name that save uses for both the add and the remove request.
     */
    @NotNull
    public abstract String getActionName();

    public ToggleAutomation(
            final ActionType type,
            final Gson gson,
            AddLabelInteractor toggleInteractor,
            final RemoveLabelInteractor syncInteractor
    ) {
        super(type, gson);
        this.toggleInteractor = toggleInteractor;
        this.syncInteractor = syncInteractor;
    }

    /**
     * Bit 4 replaces the add interactor with null and bit 8 replaces the remove interactor. For
     * example, mask 12 yields an action whose save sends nothing.
     */
    public ToggleAutomation(ActionType type, Gson gson, AddLabelInteractor toggleInteractor,
            RemoveLabelInteractor syncInteractor, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(type, gson, (i & 4) != 0 ? (AddLabelInteractor) null : toggleInteractor, (i & 8) != 0 ? (RemoveLabelInteractor) null : syncInteractor);
    }

    /**
     * String resource that getDescription turns into plain, unstyled text.
     */
    public abstract int getTextResId();

    @Override
    @NotNull
    public Spanned getDescription(@NotNull ResourceHelper stringProvider) {
        Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
        return (Spanned) new SpannableString(stringProvider.getString(getTextResId()));
    }

    @Override
    public Class<ToggleModel> getDataClass() {
        return ToggleModel.class;
    }

    @Override
    public void buildView(
            @NotNull final LinearLayout layout,
            @NotNull final AppCompatActivity context,
            @NotNull final String automationId,
            @NotNull final String parentType
    ) {
        // -1 is MATCH_PARENT for both width and height, so the empty-state view fills the layout.
        layout.addView(new EmptyStateView(context), -1, -1);
    }

    @Override
    public void save(@NotNull final MessageBundle messageDetail) {
        // Both requests carry the message id from the bundle, and the add request is always sent
        // before the remove request.
        if (this.toggleInteractor != null) {
            this.toggleInteractor.execute(
                    new AddLabelOptions(
                            getActionName(),
                            messageDetail.getMessage().getId()
                    )
            );
        }
        if (this.syncInteractor != null) {
            this.syncInteractor.execute(
                    new RemoveLabelOptions(
                            getActionName(),
                            messageDetail.getMessage().getId()
                    )
            );
        }
    }

    @Override
    public boolean isValid() {
        return isConfigured();
    }

    /**
     * Always true, so isValid never blocks this action.
     */
    public boolean isConfigured() {
        return true;
    }

    public static final class ToggleModel {
        private final boolean state;

        public ToggleModel() {
            // Mask 1 replaces the false argument, so a default ToggleModel has state true.
            this(false, 1, null);
        }

        public ToggleModel(final boolean state) {
            this.state = state;
        }

        public ToggleModel(boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? true : z);
        }


        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof ToggleModel) {
                    ToggleModel toggleModel = (ToggleModel) o;
                    if (this.state == toggleModel.state) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        /**
         * Returns 1 for true and 0 for false.
         */
        public int hashCode() {
            boolean z = this.state;
            if (z) {
                return 1;
            }
            return z ? 1 : 0;
        }

        public String toString() {
            return "Model(state=" + this.state + ")";
        }
    }
}
