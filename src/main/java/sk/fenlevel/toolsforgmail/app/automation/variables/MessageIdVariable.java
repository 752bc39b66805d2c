/*
 * Resolves the MessageId system variable to the identifier stored on the bundle's message.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class MessageIdVariable extends SystemVariable {
    public MessageIdVariable(Gson gson) {
        super(VariableDefinitions.Variable.MessageId, gson);
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        // The id is read from the nested message entity rather than from the bundle itself.
        return messageDetail.getMessage().getId();
    }
}
