/*
 * Defines an automation action that removes one chosen label from a message. buildView fills a
 * selectable list with the user's labels fetched through GetUserLabelsInteractor, and clicking a
 * row stores that label's id and name in a new RemoveLabelModel. isValid requires a stored label
 * id and flags the list otherwise. save asks RemoveLabelInteractor to remove that label from the
 * bundle's message.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.app.adapter.SelectableAdapter;
import sk.fenlevel.toolsforgmail.app.adapter.SimpleNameData;
import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.view.ErrorRecyclerView;
import sk.fenlevel.toolsforgmail.app.util.RecyclerHelper;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;
import sk.fenlevel.toolsforgmail.options.RemoveLabelOptions;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class RemoveLabelAutomation
        extends ActionDbAdapter<RemoveLabelAutomation.RemoveLabelModel> {

    private final RemoveLabelInteractor removeLabelInteractor;
    private final GetUserLabelsInteractor getUserLabelsInteractor;
    private final int iconResId;

    public RemoveLabelAutomation(@NotNull Gson gson,
                                 @NotNull RemoveLabelInteractor removeLabelInteractor,
                                 @NotNull GetUserLabelsInteractor getUserLabelsInteractor) {
        super(ActionCatalog.ActionType.RemoveLabel, gson);
        this.removeLabelInteractor = removeLabelInteractor;
        this.getUserLabelsInteractor = getUserLabelsInteractor;
        this.iconResId = R.drawable.ic_clear;
    }

    @Override
    public Spanned getDescription(@NotNull ResourceHelper stringProvider) {
        // The description is just the stored label name, so it is empty until a label is picked.
        return new SpannableString(getModel().getName());
    }

    @Override
    @NotNull
    public Class<RemoveLabelModel> getDataClass() {
        return RemoveLabelModel.class;
    }

    @Override
    public void buildView(@NotNull LinearLayout layout,
                          @NotNull AppCompatActivity context,
                          @NotNull String automationId,
                          @NotNull String parentType) {
        // Clears the layout first, so building the view again does not stack a second list.
        layout.removeAllViews();
        ViewExtKt.setPaddingDimen(layout, R.dimen.grid_0);
        ErrorRecyclerView errorList = new ErrorRecyclerView(context);
        // The list is created before the labels are requested, so the callback can fill it
        // whenever they arrive; each label becomes a SimpleNameData of name and id.
        getUserLabelsInteractor.execute(it -> {
            List<SimpleNameData> items = new ArrayList<>(it.size());
            for (LabelEntity labelEntity : it) {
                items.add(new SimpleNameData(labelEntity.getName(), labelEntity.getId()));
            }
            // Hands the list, rows, row layout and stored label id to the helper, which returns
            // the adapter whose clicks are observed below.
            SelectableAdapter adapter = RecyclerHelper.Companion.setupSimpleAdapter(
                    errorList,
                    items,
                    R.layout.item_simple_name_data,
                    context,
                    getModel().getLabelId());
            // Every click replaces the model with the clicked row's id and name; the subscription
            // is registered through addDisposable.
            addDisposable(adapter.getClickEvents().subscribe((Consumer<SimpleNameData>) it1 ->
                    setModel(getModel().copy(it1.getId(), it1.getName()))));
            return Unit.INSTANCE;
        });
        // The list is registered under key 1, the key isValid uses to show or clear its error.
        addValidableView(layout, 1, errorList, LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
    }

    /**
     * Builds the removal options from the stored label id and the id of the bundle's message.
     */
    @Override
    public void save(@NotNull MessageBundle messageDetail) {
        // Removes the label from the bundle's message. It runs on the caller's thread, so running
        // the same action on the next message cannot cancel it.
        removeLabelInteractor.execute(new RemoveLabelOptions(
                        getModel().getLabelId(),
                        messageDetail.getMessage().getId()));
    }

    public boolean hasLabel() {
        // A label counts as chosen when its id is not blank, so whitespace alone counts as none.
        return !StringsKt.isBlank(getModel().getLabelId());
    }

    @Override
    public boolean isValid() {
        // Passes the validity flag and the nothing-selected message to the view under key 1; the
        // return value repeats the same blank check through hasLabel.
        updateView(1, !StringsKt.isBlank(getModel().getLabelId()), R.string.error_nothing_selected);
        return hasLabel();
    }

    @Override
    public int getIndex() {
        return iconResId;
    }

    /**
     * Stored settings: the label id used for removal and the name used for the description; both
     * default to empty strings.
     */
    public static final class RemoveLabelModel {
        @NotNull
        private final String labelId;
        @NotNull
        private final String name;

        public RemoveLabelModel() {
            this("", "");
        }

        public RemoveLabelModel(@NotNull String labelId,
                                @NotNull String name) {
            this.labelId = labelId;
            this.name = name;
        }

        @NotNull
        public final String getLabelId() {
            return labelId;
        }

        @NotNull
        public final RemoveLabelModel copy(@NotNull String labelId, @NotNull String name) {
            return new RemoveLabelModel(labelId, name);
        }

        @NotNull
        public final String getName() {
            return name;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RemoveLabelModel)) {
                return false;
            }
            RemoveLabelModel model = (RemoveLabelModel) other;
            return Intrinsics.areEqual(labelId, model.labelId) && Intrinsics.areEqual(name, model.name);
        }

        @Override
        public int hashCode() {
            // The hash is 31 * labelId hash + name hash, consistent with equals, which compares
            // both fields.
            int result = (labelId != null ? labelId.hashCode() : 0) * 31;
            return result + (name != null ? name.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Model(labelId=" + labelId + ", name=" + name + ")";
        }
    }
}
