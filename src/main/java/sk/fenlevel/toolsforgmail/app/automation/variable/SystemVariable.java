/*
 * Base for variables whose value comes straight from the message rather than from user settings.
 * The model is empty, the view adds nothing, validity is always true, and the description is only
 * the variable type's label. resolve finds the occurrences of this variable's placeholder pattern
 * in the text and replaces them with the string that a subclass returns from extractValue.
 */
package sk.fenlevel.toolsforgmail.app.automation.variable;

import static sk.fenlevel.toolsforgmail.extensions.StringKt.spannableFrom;

import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Regex;

import sk.fenlevel.toolsforgmail.actions.RuleConstants;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions.Variable;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public abstract class SystemVariable extends TemplateVariable<SystemVariable.Model> {

    public SystemVariable(Variable variableType, Gson gson) {
        super(variableType, gson);
    }

    public boolean hasValidConfig() {
        return true;
    }

    @Override
    public boolean isValid() {
        return hasValidConfig();
    }

    @Override
    public Spanned getDescription(ResourceHelper stringProvider) {
        return spannableFrom(() -> stringProvider.getString(getVariableType().getLabelRes()));
    }

    @Override
    public Class<Model> getDataClass() {
        return Model.class;
    }

    @Override
    public void buildView(LinearLayout layout, AppCompatActivity context, String automationId, String parentType) {
    }

    @Override
    public String resolve(String text, MessageBundle messageDetail) {
        Pattern pattern = RuleConstants.Patterns.INSTANCE.compileVariablePattern(getType());
        // quoteReplacement makes characters such as $ and \ in the extracted value literal, so a
        // value like "$1" is inserted as it is and is not read as a group reference.
        return new Regex(pattern).replace(text, Matcher.quoteReplacement(extractValue(messageDetail)));
    }

    public abstract String extractValue(MessageBundle messageDetail);

    /**
     * Has no fields; it gives getDataClass a type to return.
     */
    public static final class Model {
    }
}
