/*
 * Supplies the minute of the message's received time as a string for the Minute placeholder; the
 * minute calculation itself is left to the date helper.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions.Variable;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.app.util.DateParts;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class MinuteVariable extends SystemVariable {

    private final DateParts dateTimeHelper;

    public MinuteVariable(DateParts dateTimeHelper, Gson gson) {
        super(Variable.Minute, gson);
        this.dateTimeHelper = dateTimeHelper;
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        return String.valueOf(dateTimeHelper.getMinute(messageDetail.getMessage().getReceived()));
    }
}
