/*
 * Regex variable tied to the message subject: the constructor fixes the field name "subject", so
 * both resolve and the message picker work on subjects. Its description is the localized
 * subject-regex label followed by ": " and the current regex, for example the label then ": \d+".
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import static sk.fenlevel.toolsforgmail.extensions.StringKt.spannableFrom;

import android.text.Spanned;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions.Variable;
import sk.fenlevel.toolsforgmail.app.automation.variable.RegexVariable;
import sk.fenlevel.toolsforgmail.app.util.MessageFieldReader;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class RegexSubjectVariable extends RegexVariable {

    public RegexSubjectVariable(Gson gson, String accountName, MessageFieldReader textExtractor) {
        super(Variable.RegexSubject, gson, accountName, "subject", textExtractor);
    }

    @Override
    public Spanned getDescription(ResourceHelper stringProvider) {
        return spannableFrom(() -> stringProvider.getString(R.string.variable_regex_subject) + ": " + getModel().getRegex());
    }
}
