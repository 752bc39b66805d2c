/*
 * Fetches the action message queue entities from the DAO's getAll() and exposes them both as a
 * typed list and as the untyped result of execute().
 */
package sk.fenlevel.toolsforgmail.interactor2;

import java.util.List;

import sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity;

public final class ActionMessageQuery extends NoParamSingleUseCase {
    private final UserDatabase userDatabase;

    public ActionMessageQuery(UserDatabase userDatabase) {
        super();
        this.userDatabase = userDatabase;
    }

    public List<ActionMessageQueueEntity> getActionMessages() {
        List<ActionMessageQueueEntity> list = this.userDatabase.actionMessageQueueDao().getAll();
        return list;
    }

    /**
     * With the raw base type, callers going through execute() get an Object and must cast it back
     * to the entity list.
     */
    @Override
    public Object execute() {
        return getActionMessages();
    }
}
