/*
 * Catalogs the placeholders that can appear in text as %%KEY%%, together with the groups and
 * display styles that go with them. VariableGroup.getVariables lists a group's variables by
 * scanning Variable.values(). Variable.Companion.findByText maps a placeholder's text back to a
 * Variable. The order of Variable's constants matters, because both scans follow it and findByText
 * takes the first key that contains the extracted text.
 */
package sk.fenlevel.toolsforgmail.actions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import sk.fenlevel.toolsforgmail.R;

/**
 * Enumerates supported variable placeholders of the form %%KEY%%.
 *
 * <p>The [VariableGroup] splits the variables into categories with label resources,
 * and [ViewStyle] holds color and padding resources for rendering them.</p>
 */
public final class VariableDefinitions {
    public static final VariableDefinitions INSTANCE = new VariableDefinitions();

    private VariableDefinitions() {
    }

    /**
     * Categories of variables; a group's members are found by scanning Variable rather than being
     * stored here.
     */
    public enum VariableGroup {
        Message("message", R.string.group_variable_message),
        Time("time", R.string.group_variable_time),
        Generate("generate", R.string.group_variable_generate),
        Regex("regex", R.string.group_regex);

        public static final Companion Companion = new Companion(null);

        private final String key;
        private final int labelRes;

        VariableGroup(String type, int labelRes) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.key = type;
            this.labelRes = labelRes;
        }

        public final String getId() {
            return this.key;
        }

        public final int getLabelRes() {
            return this.labelRes;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * Builds a new list in Variable's declaration order: Generate gives [GenerateInt,
         * GenerateString, GenerateUuid] and Regex gives [RegexSubject, RegexBody].
         */
        public final List<Variable> getVariables() {
            List<Variable> variables = new ArrayList<>();

            for (Variable value : Variable.values()) {
                if (Intrinsics.areEqual(value.getGroup(), this)) {
                    variables.add(value);
                }
            }
            return variables;
        }
    }

    /**
     * Keys are upper-case and distinct, and their order decides which constant findByText picks
     * first.
     */
    public enum Variable {
        Subject("SUBJECT", R.string.variable_message_subject, VariableGroup.Message),
        Sender("SENDER", R.string.variable_message_sender, VariableGroup.Message),
        Body("BODY", R.string.variable_message_body, VariableGroup.Message),
        MessageId("MESSAGE_ID", R.string.variable_message_id, VariableGroup.Message),
        ThreadId("THREAD_ID", R.string.variable_message_thread_id, VariableGroup.Message),
        Year("YEAR", R.string.variable_time_year, VariableGroup.Time),
        Quarter("QUARTER", R.string.variable_time_quarter, VariableGroup.Time),
        Month("MONTH", R.string.variable_time_month, VariableGroup.Time),
        Day("DAY", R.string.variable_time_day, VariableGroup.Time),
        Hour("HOUR", R.string.variable_time_hour, VariableGroup.Time),
        Minute("MINUTE", R.string.variable_time_minute, VariableGroup.Time),
        /**
         * Passing true sets requiresArg, which isClickable returns; only GenerateInt,
         * GenerateString, RegexSubject and RegexBody set it.
         */
        GenerateInt("GENERATE_INT", R.string.variable_generate_int, VariableGroup.Generate, true),
        GenerateString("GENERATE_STRING", R.string.variable_generate_string, VariableGroup.Generate, true),
        GenerateUuid("GENERATE_UUID", R.string.variable_generate_uuid, VariableGroup.Generate),
        RegexSubject("REGEX_SUBJECT", R.string.variable_regex_subject, VariableGroup.Regex, true),

        RegexBody("REGEX_BODY", R.string.variable_regex_body, VariableGroup.Regex, true);

        public static final Companion Companion = new Companion(null);

        private final String key;
        private final int labelRes;
        private final VariableGroup group;
        private final boolean requiresArg;

        Variable(String key, int labelRes, VariableGroup group, boolean requiresArg) {
            this.key = key;
            this.labelRes = labelRes;
            this.group = group;
            this.requiresArg = requiresArg;
        }

        /**
         * Defaults requiresArg to false.
         */
        Variable(String type, int labelRes, VariableGroup group) {
            this(type, labelRes, group, false);
        }

        /**
         * A static accessor for key, used by findByText.
         */
        public static final String getKeyOf(Variable variable) {
            return variable.key;
        }

        /**
         * Subject gives "%%SUBJECT%%", which Patterns.getVariablePattern matches.
         */
        public final String getPlaceholder() {
            return "%%" + getKey() + "%%";
        }

        public final String getKey() {
            return this.key;
        }

        public final int getLabelRes() {
            return this.labelRes;
        }

        public final VariableGroup getGroup() {
            return this.group;
        }

        public final boolean isClickable() {
            return this.requiresArg;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Extracts the key text by dropping the first two characters and then either the last
             * two or everything from the first "|": "%%SUBJECT%%" gives SUBJECT and
             * "%%REGEX_BODY|x+%%" gives REGEX_BODY. Input with no "|" that is shorter than four
             * characters makes substring throw.
             */
            public final Variable findByText(String type) {
                Intrinsics.checkParameterIsNotNull(type, "type");
                Variable result = null;

                for (Variable variable : Variable.values()) {
                    // Strip the leading "%%" and either the trailing "%%" or everything from the first "|"
                    String key;
                    if (StringsKt.indexOf((CharSequence) type, "|", 0, false) == -1) {
                        key = type.substring(2, type.length() - 2);
                        Intrinsics.checkExpressionValueIsNotNull(key, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    } else {
                        key = type.substring(2, StringsKt.indexOf((CharSequence) type, "|", 0, false));
                        Intrinsics.checkExpressionValueIsNotNull(key, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    }

                    // A variable matches when its key contains the extracted text, not only when
                    // the two are equal, and the first such constant wins. SUBJECT hits Subject
                    // before RegexSubject, a fragment such as GENERATE hits GenerateInt, and text
                    // found in no key throws NoSuchElementException.
                    if (StringsKt.contains((CharSequence) getKeyOf(variable), (CharSequence) key, false)) {
                        result = variable;
                        break;
                    }
                }
                if (result == null) {
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
                return result;
            }
        }
    }

    /**
     * Rendering styles for a variable; both use white text, Editor has the accent background and
     * grid_2 padding, and Label has a transparent background and grid_0_5 padding.
     */
    public enum ViewStyle {
        Editor(R.color.colorAccent, R.color.colorWhite, R.dimen.grid_2),

        Label(R.color.colorTransparent, R.color.colorWhite, R.dimen.grid_0_5);

        /**
         * All three fields hold Android resource IDs, not colors or pixel sizes, so callers
         * resolve them through Resources.
         */
        private final int backgroundColorRes;
        private final int textColorRes;
        private final int paddingRes;

        ViewStyle(int backgroundColorRes, int textColorRes, int paddingRes) {
            this.backgroundColorRes = backgroundColorRes;
            this.textColorRes = textColorRes;
            this.paddingRes = paddingRes;
        }

        public final int getBackgroundColorRes() {
            return this.backgroundColorRes;
        }

        public final int getTextColorRes() {
            return this.textColorRes;
        }

        public final int getPaddingRes() {
            return this.paddingRes;
        }
    }
}
