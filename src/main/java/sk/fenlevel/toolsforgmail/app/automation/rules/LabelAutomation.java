/*
 * Rule automation whose setting is one chosen user label, stored as a LabelModel with the label's
 * id and name. buildView clears the layout and asks getUserLabelsInteractor for the labels. When
 * they arrive, it fills a selectable list in which a click replaces the model with the clicked
 * label. A button opens an input dialog that creates a new label through createLabel, and a
 * successful create rebuilds the whole view so the new label is listed. isValid flags the list
 * when no label id is set, and the description is the stored label name.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.app.adapter.SimpleNameData;
import sk.fenlevel.toolsforgmail.app.adapter.SelectableAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.view.CallbackButton;
import sk.fenlevel.toolsforgmail.app.automation.view.ErrorRecyclerView;
import sk.fenlevel.toolsforgmail.app.util.DialogHelper;
import sk.fenlevel.toolsforgmail.app.util.RecyclerHelper;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.extensions.ViewExtKt;
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions.RuleType;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.rules.Result;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public abstract class LabelAutomation extends RuleAutomationModel<LabelAutomation.LabelModel> {

    /**
     * Performs the label creation in createLabel; its result arrives through a callback.
     */
    private final FindLabelInteractor createLabelInteractor;

    /**
     * Holds the click subscription of the list currently shown; it is null until labels have
     * loaded once.
     */
    private Disposable clickDisposable;

    /**
     * Source of the label list shown in buildView.
     */
    @NotNull
    private final GetUserLabelsInteractor getUserLabelsInteractor;

    public LabelAutomation(
            final RuleType type,
            final Gson gson,
            @NotNull final GetUserLabelsInteractor getUserLabelsInteractor,
            @NotNull final FindLabelInteractor createLabelInteractor
    ) {
        super(type, gson);
        Intrinsics.checkParameterIsNotNull(getUserLabelsInteractor, "getUserLabelsInteractor");
        Intrinsics.checkParameterIsNotNull(createLabelInteractor, "createLabelInteractor");
        this.getUserLabelsInteractor = getUserLabelsInteractor;
        this.createLabelInteractor = createLabelInteractor;
    }

    @Override
    @NotNull
    public Spanned getDescription(@NotNull ResourceHelper stringProvider) {
        // Delegates to buildDescription, which is public and not final, so a subclass can change
        // the text by overriding it.
        return (Spanned) buildDescription(stringProvider);
    }

    @Override
    public Class<LabelModel> getDataClass() {
        return LabelModel.class;
    }

    @Override
    public void buildView(
            @NotNull final LinearLayout layout,
            @NotNull final AppCompatActivity context,
            @NotNull final String automationId,
            @NotNull final String parentType
    ) {
        final ErrorRecyclerView errorRecycler;
        final CallbackButton createButton;
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(parentType, "parentType");
        // Clearing first matters because createLabel calls buildView again on success. Without it,
        // the old list and button would stay beside the new ones.
        layout.removeAllViews();
        ViewExtKt.setPaddingDimen(layout, R.dimen.grid_0);
        errorRecycler = new ErrorRecyclerView(context);
        // The callback may run after buildView returns, so the list is filled later; errorRecycler
        // and context are captured from this call.
        this.getUserLabelsInteractor.execute(
                new Function1() {
                    @Override
                    public Object invoke(final Object o) {
                        onLabelsLoaded((List) o);
                        return Unit.INSTANCE;
                    }

                    public final void onLabelsLoaded(@NotNull final List<LabelEntity> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        Iterable<LabelEntity> iterable = it;
                        // The initial capacity is the list size, or 10 if the iterable is not a
                        // Collection.
                        Collection<SimpleNameData> collection = new ArrayList<>(
                                CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (LabelEntity label : iterable) {
                            // SimpleNameData takes the name first and the id second; the click
                            // handler reads both back.
                            collection.add(new SimpleNameData(label.getName(), label.getId()));
                        }
                        // The stored label id is handed to the adapter along with the items, item
                        // layout and context.
                        SelectableAdapter adapter = RecyclerHelper.Companion.setupSimpleAdapter(
                                errorRecycler,
                                (List) collection,
                                R.layout.item_simple_name_data,
                                context,
                                getModel().getLabelId()
                        );
                        // A click stores both the id and the name of the clicked label. The
                        // subscription is handed to addDisposable so it is released with the
                        // automation's others. A rebuild disposes the previous one.
                        if (clickDisposable != null) {
                            clickDisposable.dispose();
                        }
                        Disposable disposable = adapter.getClickEvents().subscribe(
                                new Consumer<SimpleNameData>() {
                                    @Override
                                    public final void accept(final SimpleNameData it) {
                                        // Replaces the model rather than mutating it, which keeps
                                        // id and name together for getDescription and isValid.
                                        LabelAutomation.this.setModel(
                                                LabelAutomation.this.getModel().copy(it.getId(), it.getName()));
                                    }
                                }
                        );
                        clickDisposable = disposable;
                        LabelAutomation.this.addDisposable(disposable);
                    }
                }
        );
        // Button that opens a dialog asking for the new label's name.
        createButton = new CallbackButton(context).setButtonText(context.getString(R.string.create_label)).setOnClickCallback(
                new Function0() {
                    @Override
                    public Object invoke() {
                        showCreateDialog();
                        return Unit.INSTANCE;
                    }

                    public final void showCreateDialog() {
                        // input takes a hint, a prefill and whether empty input is allowed. Both
                        // texts are empty and empty input is not allowed, so the dialog needs some
                        // text before it accepts.
                        new MaterialDialog.Builder(context).title(R.string.create_label).input(
                                "",
                                "",
                                false,
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public final void onInput(MaterialDialog dialog, CharSequence sequence) {
                                        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                                        // Forwards every argument of this buildView call, so a
                                        // successful create can rebuild the same layout.
                                        LabelAutomation.invokeCreateLabel(
                                                LabelAutomation.this,
                                                layout,
                                                context,
                                                automationId,
                                                parentType,
                                                sequence.toString()
                                        );
                                    }
                                }
                        ).build().show();
                    }
                }
        );
        // Id 1 links the recycler to updateView(1, ...) in isValid.
        addValidableView(layout, 1, errorRecycler, LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        // Added after the list so it sits below it; the list's zero height with weight 1 lets the
        // list take whatever space the button leaves.
        layout.addView(createButton);
        ViewExtKt.setMarginsDimen(
                createButton,
                R.dimen.grid_2,
                R.dimen.grid_2,
                R.dimen.grid_2,
                R.dimen.grid_2
        );
    }

    /**
     * Plain text with no spans: the stored label name, which is empty until a label is chosen.
     */
    @NotNull
    public Spannable buildDescription(@NotNull ResourceHelper stringProvider) {
        Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
        return new SpannableString(getModel().getLabelName());
    }

    /**
     * Shows a progress dialog, asks the interactor to create labelName, and reacts to its Result
     * in the callback.
     */
    private final void createLabel(
            LinearLayout layout,
            AppCompatActivity activity,
            String automationId,
            String parentType,
            String labelName
    ) {
        final MaterialDialog dialog = DialogHelper.Companion.showProgressDialog(activity);
        this.createLabelInteractor.execute(
                labelName,
                new Function1() {
                    @Override
                    public Object invoke(final Object o) {
                        onLabelCreated((Result) o);
                        return Unit.INSTANCE;
                    }

                    public final void onLabelCreated(
                            @NotNull final Result<? extends Throwable, LabelEntity> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Dismissed before either branch, so the progress dialog closes on success
                        // and on error alike.
                        dialog.dismiss();
                        if (it instanceof Result.Value) {
                            // Rebuilding reloads the labels so the new one appears. The model
                            // keeps its previous selection, so the new label is chosen only once
                            // the user taps it.
                            buildView(layout, activity, automationId, parentType);
                        } else if (it instanceof Result.Error) {
                            // On failure the current view stays as it was, and only a long toast
                            // reports the error.
                            Toast.makeText(activity, R.string.create_label_error, Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
    }

    // Gives callbacks outside this class access to the private createLabel.
    public static final void invokeCreateLabel(
            LabelAutomation automation,
            LinearLayout layout,
            AppCompatActivity activity,
            String automationId,
            String parentType,
            String labelName
    ) {
        automation.createLabel(layout, activity, automationId, parentType, labelName);
    }

    @Override
    public boolean isValid() {
        // Shows error_nothing_selected on the list (id 1) when the id is blank; the label name is
        // not checked.
        updateView(1, !StringsKt.isBlank(getModel().getLabelId()), R.string.error_nothing_selected);
        return isLabelSelected();
    }

    /**
     * Blank means empty or whitespace-only. A fresh model has an empty id and so fails until a
     * label is clicked.
     */
    public boolean isLabelSelected() {
        return !StringsKt.isBlank(getModel().getLabelId());
    }

    /**
     * Immutable data class for the chosen label; getDataClass reports it, and clicks replace it
     * through copy.
     */
    public static final class LabelModel {

        @NotNull
        private final String labelId;
        @NotNull
        private final String labelName;

        /**
         * Mask 3 sets bits 1 and 2, so both id and name start as empty strings.
         */
        public LabelModel() {
            this(null, null, 3, null);
        }

        public LabelModel(@NotNull final String labelId, @NotNull final String labelName) {
            Intrinsics.checkParameterIsNotNull(labelId, "labelId");
            Intrinsics.checkParameterIsNotNull(labelName, "labelName");
            this.labelId = labelId;
            this.labelName = labelName;
        }

        /**
         * Bit 1 replaces labelId with an empty string, and bit 2 does the same for labelName.
         */
        public LabelModel(String labelId, String labelName, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? "" : labelId, (i & 2) != 0 ? "" : labelName);
        }


        @NotNull
        public final String getLabelId() {
            return this.labelId;
        }

        @NotNull
        public final LabelModel copy(@NotNull final String labelId, @NotNull final String labelName) {
            Intrinsics.checkParameterIsNotNull(labelId, "labelId");
            Intrinsics.checkParameterIsNotNull(labelName, "labelName");
            return new LabelModel(labelId, labelName);
        }

        @NotNull
        public final String getLabelName() {
            return this.labelName;
        }


        /**
         * Returns true for the same instance, or when both id and name match.
         */
        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof LabelModel) {
                    LabelModel labelModel = (LabelModel) o;
                    if (Intrinsics.areEqual(this.labelId, labelModel.labelId)
                            && Intrinsics.areEqual(this.labelName, labelModel.labelName)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        /**
         * Computes the labelId hash times 31 plus the labelName hash, so equal models hash alike.
         */
        public int hashCode() {
            String str = this.labelId;
            int i = 0;
            int result = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.labelName;
            if (str2 != null) {
                i = str2.hashCode();
            }
            return result + i;
        }

        public String toString() {
            return "Model(labelId=" + this.labelId + ", labelName=" + this.labelName + ")";
        }
    }
}
