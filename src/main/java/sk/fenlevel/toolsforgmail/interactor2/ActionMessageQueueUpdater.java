/*
 * Replaces the stored action message queue with a caller-supplied list through the DAO's
 * replaceAll(); execute() is the untyped entry point and replaceActionMessages() the typed one.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import java.util.List;

import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity;

public final class ActionMessageQueueUpdater extends CompletableUseCase {
    private final UserDatabase userDatabase;

    public ActionMessageQueueUpdater(UserDatabase userDatabase) {
        super();
        this.userDatabase = userDatabase;
    }

    @Override
    public void execute(Object data) {
        // The cast is unchecked: a non-List argument fails here with ClassCastException, but
        // element types are not checked at this point.
        List list = (List) data;
        this.replaceActionMessages(list);
    }

    public void replaceActionMessages(List<ActionMessageQueueEntity> data) {
        userDatabase.actionMessageQueueDao().replaceAll(data);
    }
}
