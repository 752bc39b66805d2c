/*
 * Adds one label id to a locally stored message: the message is found by id, and if it exists and
 * lacks the label, the mail repository is told first when getUpdateBackend is true, then the row
 * is saved with the label appended. A missing message or an already present label changes nothing.
 */
package sk.fenlevel.toolsforgmail.interactor;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import sk.fenlevel.toolsforgmail.options.AddLabelOptions;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;

public final class AddLabelInteractor extends sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase<AddLabelOptions> {
   private final sk.fenlevel.toolsforgmail.queue.MailRepository emailService;
   private final UserDatabase userDatabase;

   public AddLabelInteractor(sk.fenlevel.toolsforgmail.queue.MailRepository emailService, UserDatabase userDatabase) {
      super();
      this.emailService = emailService;
      this.userDatabase = userDatabase;
   }

   @Override
   public void execute(AddLabelOptions data) {
      MessageEntity message = this.userDatabase.messageDao().findById(data.getMessageId());
      if(message != null) {
         List labelIds = message.getLabels();
         if(!labelIds.contains(data.getLabelId())) {
            if(data.getUpdateBackend()) {
               this.emailService.addLabel(data.getLabelId(), data.getMessageId());
            }

            // plus builds a new list, e.g. [A, B] plus C gives [A, B, C], which update then
            // persists.
            message.setLabels(CollectionsKt.plus((Collection)message.getLabels(), data.getLabelId()));
            this.userDatabase.messageDao().update(message);
         }
      }

   }
}
