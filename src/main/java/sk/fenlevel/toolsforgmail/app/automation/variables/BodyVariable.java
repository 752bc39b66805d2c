/*
 * Fills the Body system variable with the message's plain-text body; Gson is only handed on to the
 * SystemVariable base.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class BodyVariable extends SystemVariable {
    public BodyVariable(Gson gson) {
        super(VariableDefinitions.Variable.Body, gson);
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        // The value comes straight from the bundle's plain-text field and is returned unmodified.
        return messageDetail.getPlainText();
    }
}
