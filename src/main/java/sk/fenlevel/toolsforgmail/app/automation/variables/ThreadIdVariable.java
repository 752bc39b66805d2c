/*
 * System variable whose value is the message's thread id, returned from the message record with no
 * formatting.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.actions.VariableDefinitions.Variable;
import sk.fenlevel.toolsforgmail.app.automation.variable.SystemVariable;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class ThreadIdVariable extends SystemVariable {

    public ThreadIdVariable(Gson gson) {
        super(Variable.ThreadId, gson);
    }

    @Override
    public String extractValue(MessageBundle messageDetail) {
        return messageDetail.getMessage().getThreadId();
    }
}
