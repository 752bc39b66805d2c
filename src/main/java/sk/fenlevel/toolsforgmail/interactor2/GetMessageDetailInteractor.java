/*
 * Looks up a message bundle by message id. It returns the database copy when one exists; otherwise
 * it fetches the message from the mail repository and inserts its message, contacts and body rows.
 * Both outcomes come back wrapped in a Result, which lets MessageLoader keep only the Result.Value
 * entries.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.extensions.ResultKt;
import sk.fenlevel.toolsforgmail.queue.MailRepository;
import sk.fenlevel.toolsforgmail.rules.Result;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class GetMessageDetailInteractor extends SingleUseCase<String, Result<? extends Throwable, ? extends MessageBundle>> {
    private final UserDatabase userDatabase;
    private final MailRepository emailService;

    public GetMessageDetailInteractor(UserDatabase userDatabase, MailRepository emailService) {
        super();
        this.userDatabase = userDatabase;
        this.emailService = emailService;
    }

    @Override
    public Result<Throwable, MessageBundle> execute(String data) {
        // Loads the message from the mail service and stores its parts in the local database
        final class MessageBundleFetcher extends Lambda implements Function0 {
            MessageBundleFetcher() {
                super(0);
            }

            public final MessageBundle fetch() {
                MessageBundle messageBundle = emailService.getMessage(data);
                // The three inserts are separate DAO calls that run in the order message,
                // contacts, body, with no transaction around them in this method.
                userDatabase.messageDao().insert(new MessageEntity[]{messageBundle.getMessage()});
                userDatabase.messageContactDao().insert(messageBundle.getContacts());
                userDatabase.messageBodyDao().insert(messageBundle.getBody());
                return messageBundle;
            }

            @Override
            public Object invoke() {
                return this.fetch();
            }
        }

        Result messageBundle;
        // A stored bundle short-circuits the remote call, so a message already in the database is
        // not fetched again here.
        MessageBundle cached = userDatabase.messageDetailDao().getByMessageId(data);
        if (cached != null) {
            messageBundle = (Result) ResultKt.success(this, cached);
        } else {
            // The fetcher is built only on a cache miss, and ResultKt.runCatching packages its
            // outcome as the returned Result.
            messageBundle = ResultKt.runCatching(this, (Function0) (new MessageBundleFetcher()));
        }

        return messageBundle;
    }
}
