package sk.fenlevel.toolsforgmail.interactor2;

import java.util.List;

import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageQueueEntity;

/**
 * Removes the given MessageQueueEntity rows from the message queue table; execute casts its Object argument
 * to List before removing.
 */
public final class MessageQueueUpdater extends CompletableUseCase {
    private final UserDatabase userDatabase;
    public MessageQueueUpdater(UserDatabase userDatabase) {
        super();
        this.userDatabase = userDatabase;
    }

    @Override
    public void execute(Object data) {
        List list = (List) data;
        this.insertMessageQueue(list);
    }

    public void insertMessageQueue(List<MessageQueueEntity> data) {
        this.userDatabase.messageQueueDao().delete(data);
    }
}
