/*
 * Resolves the Sender system variable to the address of the contact the message came from.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class SenderVariable extends SystemVariable {
    public SenderVariable(Gson gson) {
        super(VariableDefinitions.Variable.Sender, gson);
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        // Only the from-contact's address is used as the value.
        return messageDetail.getFromContact().getAddress();
    }
}
