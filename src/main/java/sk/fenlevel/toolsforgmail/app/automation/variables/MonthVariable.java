/*
 * Resolves the Month system variable from the message's received time and leaves the date
 * arithmetic to an injected DateParts helper.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.app.util.DateParts;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class MonthVariable extends SystemVariable {
    private final DateParts dateTimeHelper;

    public MonthVariable(DateParts dateTimeHelper, Gson gson) {
        super(VariableDefinitions.Variable.Month, gson);
        this.dateTimeHelper = dateTimeHelper;
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        // The month comes from DateParts, not from the bundle, and String.valueOf turns it into
        // the substituted text.
        return String.valueOf(dateTimeHelper.getMonth(messageDetail.getMessage().getReceived()));
    }
}
