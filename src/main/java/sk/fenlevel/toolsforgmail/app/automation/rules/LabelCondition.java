/*
 * Defines a rule condition whose model holds a label name that may contain variables. buildView
 * binds that name to a VariableEditView and writes each edit back through setModel. getDescription
 * renders the same name as styled spanned text. matches resolves the variables against the
 * message, looks up the result among the visible labels and checks that the message carries that
 * label's id. isValid flags the editor row when the name is blank; that row is registered and
 * later updated under index 1, so the two uses must stay in step.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.widget.LinearLayout;
import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.view.ValidatableView;
import sk.fenlevel.toolsforgmail.app.automation.view.VariableEditView;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.interactor.GetVisibleLabelsInteractor;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

/**
 * Holds when the stored label name, after its variables are resolved for the message, exactly
 * equals the name of a visible label that the message carries. The model keeps only that name.
 */
public final class LabelCondition extends RuleAutomationModel<LabelCondition.Model> {
    /**
     * Handles the variable syntax in the stored name, both rendering it for display and resolving
     * it for matching.
     */
    private final VariableLinkBuilder variableTextHelper;
    /**
     * Source of the labels that matches searches; a label it does not return can never match.
     */
    private final GetVisibleLabelsInteractor getAllLabelsInteractor;
    /**
     * Passed on to the VariableEditView; matching does not use it.
     */
    private final String accountName;
    /**
     * Icon resource returned by getIndex.
     */
    private final int iconRes = R.drawable.ic_label_outline;

    public LabelCondition(Gson gson, VariableLinkBuilder variableTextHelper, GetVisibleLabelsInteractor getAllLabelsInteractor, String accountName) {
        // Registered under the HasDynamicLabel rule type.
        super(RuleDefinitions.RuleType.HasDynamicLabel, gson);

        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(variableTextHelper, "variableTextHelper");
        Intrinsics.checkParameterIsNotNull(getAllLabelsInteractor, "getAllLabelsInteractor");
        Intrinsics.checkParameterIsNotNull(accountName, "accountName");

        this.variableTextHelper = variableTextHelper;
        this.getAllLabelsInteractor = getAllLabelsInteractor;
        this.accountName = accountName;
    }

    @Override
    public Class<Model> getDataClass() {
        return Model.class;
    }

    @Override
    public void buildView(LinearLayout layout, AppCompatActivity context, final String automationId, final String parentType) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(parentType, "parentType");

        // Stores the label name entered in the editor back into the model
        final class OnNameChanged extends Lambda implements Function1 {
            OnNameChanged() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                onSelected((String) value);

                return Unit.INSTANCE;
            }

            public final void onSelected(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");

                // Models are immutable, so each edit replaces the whole model with a copy holding
                // the new name.
                setModel(getModel().withName(it));
            }
        }

        // Row index 1 here is the same index that addValidableView uses below and that updateView
        // uses in isValid.
        ValidatableView variableEditView = (ValidatableView) new VariableEditView(context, 1, accountName, automationId, parentType)
                .bind(getModel().getName(), R.string.email_label, variableTextHelper, new OnNameChanged());

        addValidableView(layout, 1, variableEditView);
    }

    @Override
    public Spanned getDescription(ResourceHelper stringProvider) {
        Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");

        // The stored name is passed in unresolved, because no message is available here, and
        // styled as a label.
        return variableTextHelper.buildSpannedText(getModel().getName(), VariableDefinitions.ViewStyle.Label, null, 0);
    }

    @Override
    public boolean matches(MessageBundle messageDetail) {
        Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");

        // Variables are resolved for each message, so one rule can point at different labels for
        // different messages.
        String labelName = variableTextHelper.substituteVariables(getModel().getName(), messageDetail);

        Iterable labels = getAllLabelsInteractor.getVisibleLabels();

        // A linear search that keeps the first visible label whose name equals the resolved text
        // exactly; the comparison is case-sensitive, and later labels with the same name are
        // ignored.
        Object foundLabel = null;
        for (Object label : labels) {
            if (Intrinsics.areEqual(((LabelEntity) label).getName(), labelName)) {
                foundLabel = label;
                break;
            }
        }

        // If no visible label has that name the result is false. Example: the name resolves to
        // "Work" and the visible labels are Home with id 7 and Work with id 9; a message whose
        // label ids include 9 matches, but one holding only 7 does not.
        return foundLabel != null && messageDetail.getMessage().getLabels().contains(((LabelEntity) foundLabel).getId());
    }

    @Override
    public boolean isValid() {
        // Shows or clears the empty-text error on row 1; a name made only of whitespace counts as
        // blank.
        updateView(1, !StringsKt.isBlank(getModel().getName()), R.string.error_text_empty);
        // The return value repeats the same blank test through hasName, so the shown error and the
        // result agree.
        return hasName();
    }

    @Override
    public int getIndex() {
        // Returns the label-outline icon resource, not a position.
        return iconRes;
    }

    public boolean hasName() {
        return !kotlin.text.StringsKt.isBlank(getModel().getName());
    }

    public static final class Model {
        /**
         * Defaults to the empty string, so a new condition starts blank and fails isValid until a
         * name is entered.
         */
        private final String name;

        public Model() {
            this(null, 1, null);
        }

        public Model(String name) {
            Intrinsics.checkParameterIsNotNull(name, "name");

            this.name = name;
        }

        /**
         * Bit 1 of mask replaces name with the default ""; the no-argument constructor calls this
         * with mask 1.
         */
        public Model(String name, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : name);
        }

        public final String getName() {
            return this.name;
        }

        /**
         * Returns a copy; buildView combines it with setModel to record each edit.
         */
        public final Model withName(String name) {
            Intrinsics.checkParameterIsNotNull(name, "name");

            return new Model(name);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if ((o instanceof Model) && Intrinsics.areEqual(this.name, ((Model) o).name))
                    return true;
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String value = this.name;
            // A null name hashes to 0, which agrees with the null-tolerant equals.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Model(name=" + this.name + ")";
        }
    }
}
