/*
 * Template variable that replaces its placeholder with a random run of decimal digits of a
 * user-chosen length. The length lives in an immutable IntGeneratorModel held by the
 * TemplateVariable base. buildView offers lengths 1 to 20 and swaps in a new model on each pick,
 * and resolve reads that length when substituting. isValid rejects any stored length outside 1 to
 * 20, and a default model's length of 8 passes.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable;
import sk.fenlevel.toolsforgmail.app.automation.view.CaptionTextView;
import sk.fenlevel.toolsforgmail.app.automation.view.SelectorView;
import sk.fenlevel.toolsforgmail.extensions.StringKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class IntGenerator extends TemplateVariable<IntGenerator.IntGeneratorModel> {
    /**
     * Alphabet for generated values; it is read only through Companion.getDigits, so changing it
     * changes every later resolve.
     */
    private static String digits = "0123456789";

    public static final IntGenerator.IntGeneratorCompanion Companion = new IntGeneratorCompanion((DefaultConstructorMarker) null);

    public IntGenerator(Gson gson) {
        super(VariableDefinitions.Variable.GenerateInt, gson);
    }

    @Override
    public Spanned getDescription(ResourceHelper stringProvider) {
        // The text is built inside the function passed to spannableFrom, so the model length is
        // read when it runs; a default model shows the label followed by (8).
        return StringKt.spannableFrom(new Function0() {
            @Override
            public final Object invoke() {
                return "" + stringProvider.getString(R.string.variable_generate_int) + '(' + getModel().getLength() + ')';
            }
        });
    }

    @Override
    public Class<IntGenerator.IntGeneratorModel> getDataClass() {
        return IntGenerator.IntGeneratorModel.class;
    }

    @Override
    public String resolve(String text, MessageBundle messageDetail) {
        // A new digit string is requested on every call, so resolving the same template twice can
        // give different values; the message bundle is not used.
        return this.replaceVariable(text, StringKt.randomString(Companion.getDigits(), this.getModel().getLength()));
    }

    @Override
    public void buildView(LinearLayout layout, AppCompatActivity context, String automationId, String parentType) {
        SelectorView selectorView = new SelectorView((Context) context);
        // IntRange(1, 20) is inclusive, so the values and the labels each hold 20 entries, 1 to
        // 20, in matching order.
        List values = CollectionsKt.toList((Iterable) (new IntRange(1, 20)));
        Iterable numbers = (Iterable) CollectionsKt.toList((Iterable) (new IntRange(1, 20)));
        // numbers is a List, so the capacity is its size, 20; the 10 is only the fallback for
        // iterables that are not collections.
        Collection<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(numbers, 10));

        for (Number number : (Iterable<Number>) numbers) {
            labels.add(String.valueOf(number.intValue()));
        }

        // The current model length is the initial selection; the callback receives the picked
        // value boxed and unwraps it into the int overload.
        SelectorView selector = selectorView.setItemsFromStrings(values, (List) labels, this.getModel().getLength(), new Function1() {
            @Override
            public Object invoke(Object value) {
                this.invoke(((Number) value).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int length) {
                // The model is never mutated: picking 12 replaces it with a new model of length
                // 12.
                IntGenerator.this.setModel(IntGenerator.this.getModel().withLength(length));
            }
        });
        // The caption is added first, so it precedes the selector in the layout's child order.
        layout.addView((View) (new CaptionTextView((Context) context, R.string.select_length)));
        layout.addView((View) selector);
    }

    public final boolean isLengthInRange() {
        int length = this.getModel().getLength();
        // The bounds match the selector's inclusive range: 1 and 20 pass, while 0 or 21, such as a
        // length not chosen through the selector, fail.
        return 1 <= length && 20 >= length;
    }

    @Override
    public boolean isValid() {
        return this.isLengthInRange();
    }

    /**
     * Immutable holder of the chosen length; equals and hashCode depend on length alone, so two
     * models of length 8 are equal and both hash to 8.
     */
    public static final class IntGeneratorModel {
        private final int length;

        public final int getLength() {
            return this.length;
        }

        public final IntGenerator.IntGeneratorModel withLength(int length) {
            return new IntGenerator.IntGeneratorModel(length);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof IntGenerator.IntGeneratorModel)) {
                    return false;
                }

                IntGenerator.IntGeneratorModel that = (IntGenerator.IntGeneratorModel) other;
                if (!(this.length == that.length)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            return this.length;
        }

        @Override
        public String toString() {
            return "Model(length=" + this.length + ")";
        }

        public IntGeneratorModel(int length) {
            this.length = length;
        }

        // Default-argument constructor: bit 0 of the mask selects the default length of 8
        public IntGeneratorModel(int length, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 8 : length);
        }

        /**
         * No-argument construction passes mask 1, so the placeholder 0 is discarded and the length
         * becomes 8.
         */
        public IntGeneratorModel() {
            this(0, 1, (DefaultConstructorMarker) null);
        }
    }

    public static final class IntGeneratorCompanion {
        public final String getDigits() {
            return IntGenerator.digits;
        }

        private IntGeneratorCompanion() {
        }

        public IntGeneratorCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
