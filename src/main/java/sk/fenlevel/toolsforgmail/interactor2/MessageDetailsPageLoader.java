/*
 * Reads stored message bundles from the database, capped at the number of items the requested
 * pages would hold, without contacting the mail service.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import java.util.List;

import sk.fenlevel.toolsforgmail.options.GetMessagesOptions;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class MessageDetailsPageLoader extends SingleUseCase<GetMessagesOptions, List<? extends MessageBundle>> {
    private final UserDatabase userDatabase;

    public MessageDetailsPageLoader(UserDatabase userDatabase) {
        super();
        this.userDatabase = userDatabase;
    }

    @Override
    public List<MessageBundle> execute(GetMessagesOptions data) {
        // The limit is pages times perPage, with perPage cast to int first, e.g. 3 pages of 25
        // give at most 75 bundles.
        List<MessageBundle> list = this.userDatabase.messageDetailDao().getLimited(data.getPages() * (int) data.getPerPage());
        return list;
    }
}
