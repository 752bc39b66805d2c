/*
 * Resolves the Year system variable from the message's received time and leaves the date
 * calculation to an injected DateParts helper.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.app.util.DateParts;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class YearVariable extends SystemVariable {
    private final DateParts dateTimeHelper;

    public YearVariable(DateParts dateTimeHelper, Gson gson) {
        super(VariableDefinitions.Variable.Year, gson);
        this.dateTimeHelper = dateTimeHelper;
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        // DateParts extracts the year from the received time, and String.valueOf turns the result
        // into the substituted text.
        return String.valueOf(dateTimeHelper.getYear(messageDetail.getMessage().getReceived()));
    }
}
