/*
 * Regex-based template variable: when resolved, it reads one message field through the field
 * reader and runs the model's regex over it. It then puts the first match in place of the
 * variable, or the model's default text when nothing matches. The model is an immutable pair of
 * default and regex, and it is replaced by a copy whenever the user edits either field in the view
 * that buildView creates. Validity means only that the regex compiles, and isValid both returns
 * this and marks the regex field in the layout with an error. Subclasses fix which message field
 * is read and supply the description.
 */
package sk.fenlevel.toolsforgmail.app.automation.variable;

import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions.Variable;
import sk.fenlevel.toolsforgmail.app.automation.action.RegexHighlightEditText;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.MessagesActivity;
import sk.fenlevel.toolsforgmail.app.automation.view.CallbackButton;
import sk.fenlevel.toolsforgmail.app.automation.view.IntentLauncherView;
import sk.fenlevel.toolsforgmail.app.automation.view.TextFieldView;
import sk.fenlevel.toolsforgmail.app.util.MessageFieldReader;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public abstract class RegexVariable extends TemplateVariable<RegexVariable.Model> {

    /**
     * Passed to the message picker so that it lists messages from this account.
     */
    private final String accountName;
    /**
     * Name of the message field to read. It goes both to the field reader in resolve and to the
     * message picker, so the preview sample comes from the same field the regex later runs on.
     */
    private final String extractFrom;
    private final MessageFieldReader textExtractor;

    public RegexVariable(Variable type, Gson gson, String accountName, String extractFrom, MessageFieldReader textExtractor) {
        super(type, gson);
        this.accountName = accountName;
        this.extractFrom = extractFrom;
        this.textExtractor = textExtractor;
    }

    /**
     * Compiles the current model's regex only as a test and throws the compiled pattern away; a
     * PatternSyntaxException means invalid.
     */
    private boolean isRegexValid() {
        try {
            Pattern.compile(this.getModel().getRegex());
            return true;
        } catch(PatternSyntaxException e) {
            return false;
        }
    }

    public boolean hasValidRegex() {
        return this.isRegexValid();
    }

    @Override
    public boolean isValid() {
        // Key 1 is the key the regex field is registered under in buildView, so the error string
        // appears on that field; hasValidRegex then computes the result again for the return
        // value.
        updateView(1, isRegexValid(), R.string.user_variable_regex_error);
        return hasValidRegex();
    }

    @Override
    public String resolve(String text, MessageBundle messageDetail) {
        // The whole text of the chosen field becomes the search input for the regex.
        String matches = this.textExtractor.readField(this.extractFrom, messageDetail);
        Matcher matcher = Pattern.compile(this.getModel().getRegex()).matcher(matches);
        ArrayList<String> matched = new ArrayList<>();
        // Every match is collected in order, but only the first is used below. Example: regex
        // "\d+" over "Order 42 of 7" gives ["42", "7"] and the variable becomes "42"; over "no
        // digits" nothing matches and the default is used.
        while (matcher.find()) {
            matched.add(matcher.group());
        }
        if (matched.size() == 0) {
            text = this.replaceVariable(text, this.getModel().getDefault());
        } else {
            text = this.replaceVariable(text, matched.get(0));
        }
        return text;
    }

    @Override
    public void buildView(LinearLayout layout, AppCompatActivity context, String automationId, String parentType) {
        // Preview editor that highlights matches of the regex in a sample text; it starts with the
        // saved regex and is updated on each regex edit.
        RegexHighlightEditText regexEditText = new RegexHighlightEditText(context).setRegex(getModel().getRegex());
        TextFieldView regexField = new TextFieldView(context)
                .bindText(getModel().getRegex(), R.string.user_variable_regex_hint, it -> {
                    // Mask 1 keeps the stored default and takes the typed text as the new regex,
                    // so every edit swaps in a fresh model.
                    setModel(Model.copyWithDefaults(getModel(), null, it, 1, null));
                    regexEditText.setRegex(it);
                    return Unit.INSTANCE;
                });
        // Lets the user pick a message whose text is then shown in the regex preview.
        IntentLauncherView messagePicker = new IntentLauncherView(context, 1,
                () -> MessagesActivity.Companion.createIntent(context, getAccountName(), getExtractFrom()),
                intent -> {
                    // The picked message's text arrives in the "returnType" extra and becomes the
                    // preview sample, so the user sees what the regex would match there.
                    String text = intent.getStringExtra("returnType");
                    regexEditText.setSampleText(text);
                    return Unit.INSTANCE;
                });
        String testLabel = context.getString(R.string.user_variable_test_message);
        CallbackButton testButton = messagePicker.setButtonText(testLabel);
        TextFieldView defaultField = new TextFieldView(context)
                .bindText(getModel().getDefault(), R.string.user_variable_default_hint, it -> {
                    // Mask 2 keeps the stored regex and replaces only the default text.
                    setModel(Model.copyWithDefaults(getModel(), it, null, 2, null));
                    return Unit.INSTANCE;
                }).setLinesLimit(1);
        // Only the regex field is registered as validatable, under key 1 to match isValid; the
        // preview is added last, with -1 (MATCH_PARENT) for both width and height.
        addValidableView(layout, 1, regexField);
        layout.addView(defaultField);
        layout.addView(testButton);
        layout.addView(regexEditText, -1, -1);
    }

    public final String getAccountName() {
        return accountName;
    }

    public final String getExtractFrom() {
        return extractFrom;
    }

    @Override
    public Class<Model> getDataClass() {
        return Model.class;
    }

    public static final class Model {

        private final String defaultValue;
        private final String regex;

        public Model() {
            // Mask 3 sets both bits, so a model built with no arguments holds empty strings for
            // default and regex instead of nulls.
            this(null, null, 3, null);
        }

        public Model(String defaultValue, String regex) {
            super();
            this.defaultValue = defaultValue;
            this.regex = regex;
        }

        // Each set bit of mask replaces the matching argument with an empty string.
        public Model(String defaultValue, String regex, int mask, DefaultConstructorMarker marker) {
            this(((mask & 1) == 0 ? defaultValue : ""), ((mask & 2) == 0 ? regex : ""));
        }

        // Each set bit of mask keeps the matching field of the given model.
        public static Model copyWithDefaults(Model model, String defaultValue, String regex, int mask, Object ignored) {
            // Example: copyWithDefaults(m, null, "a+", 1, null) returns a model with m's default
            // and the regex "a+".
            if((mask & 1) != 0) {
                defaultValue = model.defaultValue;
            }

            if((mask & 2) != 0) {
                regex = model.regex;
            }

            return model.copy(defaultValue, regex);
        }

        public final String getDefault() {
            return this.defaultValue;
        }

        public final Model copy(String defaultValue, String regex) {
            return new Model(defaultValue, regex);
        }

        public final String getRegex() {
            return this.regex;
        }

        @Override
        public boolean equals(Object other) {
            // The same reference is equal at once; otherwise both fields must match, and
            // Intrinsics.areEqual treats two nulls as equal.
            if(this != other) {
                boolean result = false;
                if(other instanceof Model) {
                    if(Intrinsics.areEqual(this.defaultValue, (Object) ((Model)other).defaultValue) && Intrinsics.areEqual(this.regex, ((Model)other).regex)) {
                        result = true;
                    }
                }
                return result;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String defaultValue = this.defaultValue;
            int regexHash = 0;
            // Null fields hash as 0. The result is 31 times the default's hash plus the regex's
            // hash, so swapping the two values usually changes the hash.
            int defaultHash = (defaultValue != null ? defaultValue.hashCode() : 0) * 0x1F;
            String regex = this.regex;
            if(regex != null) {
                regexHash = regex.hashCode();
            }

            return defaultHash + regexHash;
        }

        @Override
        public String toString() {
            return "Model(default=" + this.defaultValue + ", regex=" + this.regex + ")";
        }
    }

}
