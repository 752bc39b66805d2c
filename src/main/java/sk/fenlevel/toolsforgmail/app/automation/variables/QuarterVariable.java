/*
 * Resolves the Quarter system variable from the time the message was received and uses an injected
 * DateParts helper for the calculation.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.app.util.DateParts;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class QuarterVariable extends SystemVariable {
    private final DateParts dateTimeHelper;

    public QuarterVariable(DateParts dateTimeHelper, Gson gson) {
        super(VariableDefinitions.Variable.Quarter, gson);
        this.dateTimeHelper = dateTimeHelper;
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        // DateParts maps the received time to its quarter, and String.valueOf turns that result
        // into the substituted text.
        return String.valueOf(dateTimeHelper.getQuarter(messageDetail.getMessage().getReceived()));
    }
}
