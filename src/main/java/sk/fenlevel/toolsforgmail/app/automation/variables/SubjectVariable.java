/*
 * Resolves the Subject system variable to the subject line stored on the bundle's message.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class SubjectVariable extends SystemVariable {
    public SubjectVariable(Gson gson) {
        super(VariableDefinitions.Variable.Subject, gson);
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        // The subject is read from the nested message entity and returned as is.
        return messageDetail.getMessage().getSubject();
    }
}
