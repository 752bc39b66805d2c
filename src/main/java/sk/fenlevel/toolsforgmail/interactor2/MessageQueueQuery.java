package sk.fenlevel.toolsforgmail.interactor2;

import java.util.List;

import sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageQueueEntity;

/**
 * Returns every MessageQueueEntity row of the message queue table; execute() hands the same list back as the
 * use case result.
 */
public final class MessageQueueQuery extends NoParamSingleUseCase {
    private final UserDatabase userDatabase;

    public MessageQueueQuery(UserDatabase userDatabase) {
        super();
        this.userDatabase = userDatabase;
    }

    public List<MessageQueueEntity> getMessageQueue() {
        List<MessageQueueEntity> list = this.userDatabase.messageQueueDao().getAll();
        return list;
    }

    @Override
    public Object execute() {
        return getMessageQueue();
    }
}
