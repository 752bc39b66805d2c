/*
 * Removes one label id from a locally stored message: the message is found by id, and if it exists
 * and carries the label, the mail repository is told first when getUpdateBackend is true, then the
 * row is saved without that label. A missing message or an absent label changes nothing.
 */
package sk.fenlevel.toolsforgmail.interactor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import sk.fenlevel.toolsforgmail.options.RemoveLabelOptions;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;

public final class RemoveLabelInteractor extends sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase<RemoveLabelOptions> {
   private final UserDatabase userDatabase;
   private final sk.fenlevel.toolsforgmail.queue.MailRepository emailService;

   public RemoveLabelInteractor(UserDatabase userDatabase, sk.fenlevel.toolsforgmail.queue.MailRepository emailService) {
      super();
      this.userDatabase = userDatabase;
      this.emailService = emailService;
   }

   @Override
   public void execute(RemoveLabelOptions data) {
      MessageEntity message = this.userDatabase.messageDao().findById(data.getMessageId());
      if(message != null) {
         List labelIds = message.getLabels();
         if(labelIds.contains(data.getLabelId())) {
            if(data.getUpdateBackend()) {
               this.emailService.removeLabel(data.getLabelId(), data.getMessageId());
            }

            // minus drops only the first occurrence, e.g. [A, B, A] minus A gives [B, A].
            message.setLabels(CollectionsKt.minus((Iterable)message.getLabels(), data.getLabelId()));
            this.userDatabase.messageDao().update(message);
         }
      }

   }
}
