/*
 * Defines a rule condition that accepts every message. matches returns true for any bundle,
 * isValid always reports true, buildView adds nothing to the layout and getDescription gives an
 * empty spanned string. It registers under the Holder rule type and hands Gson to the base model,
 * which learns the data class through getDataClass. Its Model stores one logical expression string
 * that defaults to "and", and none of the condition's own methods read it.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.LinearLayout;
import com.google.gson.Gson;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class AlwaysTrueCondition extends RuleAutomationModel<AlwaysTrueCondition.Model> {

    /**
     * The rule type is fixed to Holder; the null check can only run after the call to super,
     * because Java requires that call first.
     */
    public AlwaysTrueCondition(Gson gson) {
        super(RuleDefinitions.RuleType.Holder, gson);

        Intrinsics.checkParameterIsNotNull(gson, "gson");
    }

    @Override
    public Class<Model> getDataClass() {
        return Model.class;
    }

    @Override
    public void buildView(LinearLayout layout, AppCompatActivity context, String automationId, String parentType) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        Intrinsics.checkParameterIsNotNull(parentType, "parentType");

    }

    @Override
    public Spanned getDescription(ResourceHelper stringProvider) {
        Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");

        // Returns an empty spanned string rather than null, which keeps the return value non-null.
        return new SpannableString("");
    }

    @Override
    public boolean matches(MessageBundle messageDetail) {
        Intrinsics.checkParameterIsNotNull(messageDetail, "messageDetail");

        // Accepts every message, whatever it contains.
        return true;
    }

    @Override
    public boolean isValid() {
        // Validity comes from isTrue, which is constant, so validating this condition never fails.
        return isTrue();
    }

    public boolean isTrue() {
        return true;
    }

    public static final class Model {
        /**
         * The only stored field; equals, hashCode and toString are all built on it.
         */
        private final String logicalExpression;

        /**
         * Passes mask 1, which selects the default expression "and"; a no-argument constructor is
         * also one Gson can use when creating instances.
         */
        public Model() {
            this(null, 1, null);
        }

        public Model(String logicalExpression) {
            Intrinsics.checkParameterIsNotNull(logicalExpression, "logicalExpression");

            this.logicalExpression = logicalExpression;
        }

        /**
         * Bit 1 of mask chooses the default: mask 1 ignores the argument and uses "and", while
         * mask 0 keeps logicalExpression, which must then be non-null.
         */
        public Model(String logicalExpression, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "and" : logicalExpression);
        }

        public final String getLogicalExpression() {
            return this.logicalExpression;
        }

        /**
         * Returns a new Model instead of changing this one, so instances stay immutable.
         */
        public final Model withLogicalExpression(String logicalExpression) {
            Intrinsics.checkParameterIsNotNull(logicalExpression, "logicalExpression");

            return new Model(logicalExpression);
        }

        @Override
        public boolean equals(Object o) {
            // The same reference is equal; any other object is equal only if it is a Model whose
            // expression matches, and the comparison tolerates null.
            if (this != o) {
                if ((o instanceof Model) && Intrinsics.areEqual(this.logicalExpression, ((Model) o).logicalExpression))
                    return true;
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String value = this.logicalExpression;
            // A null expression hashes to 0, which agrees with equals treating two nulls as equal.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Model(logicalExpression=" + this.logicalExpression + ")";
        }
    }
}
