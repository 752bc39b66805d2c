/*
 * Loads message contacts through the DAO's getAllUnique() query; execute() is the typed use case
 * entry point and returns getMessageContacts().
 */
package sk.fenlevel.toolsforgmail.interactor2;

import java.util.List;

import sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;

public final class MessageContactQuery extends NoParamSingleUseCase<List<MessageContactEntity>> {
    private final UserDatabase userDatabase;

    public MessageContactQuery(UserDatabase userDatabase) {
        super();
        this.userDatabase = userDatabase;
    }

    public List<MessageContactEntity> getMessageContacts() {
        // Any duplicate filtering is decided by the DAO query, not by this class.
        List<MessageContactEntity> list = this.userDatabase.messageContactDao().getAllUnique();
        return list;
    }

    @Override
    public List<MessageContactEntity> execute() {
        return getMessageContacts();
    }
}
