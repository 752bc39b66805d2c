/*
 * Regex variable that passes the account name, the field name "body" and a MessageFieldReader to
 * RegexVariable; this subclass only adds its description text.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import android.text.Spanned;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.RegexVariable;
import sk.fenlevel.toolsforgmail.app.util.MessageFieldReader;
import sk.fenlevel.toolsforgmail.extensions.StringKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class RegexBodyVariable extends RegexVariable {
    public RegexBodyVariable(Gson gson, String accountName, MessageFieldReader textExtractor) {
        super(VariableDefinitions.Variable.RegexBody, gson, accountName, "body", textExtractor);
    }

    @Override
    public Spanned getDescription(ResourceHelper stringProvider) {
        return StringKt.spannableFrom(new Function0() {
            @Override
            public final Object invoke() {
                // The description is the localized label, a colon and the stored pattern, and the
                // pattern is read from the model when the function runs.
                return stringProvider.getString(R.string.variable_regex_body) + ": " + getModel().getRegex();
            }
        });
    }
}
