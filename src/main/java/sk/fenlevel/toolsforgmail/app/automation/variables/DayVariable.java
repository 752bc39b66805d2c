/*
 * Supplies the day of the message's received time as a string for the Day placeholder; the day
 * calculation itself is left to the date helper.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions.Variable;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.app.util.DateParts;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class DayVariable extends SystemVariable {

    private final DateParts dateTimeHelper;

    public DayVariable(DateParts dateTimeHelper, Gson gson) {
        super(Variable.Day, gson);
        this.dateTimeHelper = dateTimeHelper;
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        return String.valueOf(dateTimeHelper.getDay(messageDetail.getMessage().getReceived()));
    }
}
