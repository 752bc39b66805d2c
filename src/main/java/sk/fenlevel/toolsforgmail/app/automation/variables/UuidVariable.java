/*
 * Resolves the GenerateUuid system variable to a random UUID rather than to any field of the
 * message.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import java.util.UUID;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class UuidVariable extends SystemVariable {
    public UuidVariable(Gson gson) {
        super(VariableDefinitions.Variable.GenerateUuid, gson);
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        // Each call yields a new random version 4 UUID in its 36-character text form, and the
        // bundle is ignored.
        return UUID.randomUUID().toString();
    }
}
