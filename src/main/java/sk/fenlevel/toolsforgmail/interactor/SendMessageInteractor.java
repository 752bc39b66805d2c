package sk.fenlevel.toolsforgmail.interactor;

import com.google.api.services.gmail.model.Message;

import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor;
import sk.fenlevel.toolsforgmail.options.SendMessageOptions;
import sk.fenlevel.toolsforgmail.rules.MessageFooter;
import sk.fenlevel.toolsforgmail.rules.MimeMessageBuilder;
import sk.fenlevel.toolsforgmail.gmail.GmailServiceImpl;

/**
 * Builds a MIME message from recipient, body and subject, appends the footer to the body, and
 * passes the result to the Gmail service.
 */
public final class SendMessageInteractor extends sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase<SendMessageOptions> {
   private final MimeMessageBuilder createMessageHelper;
   private final GetMessageDetailInteractor messageDetailInteractor;
   private final GmailServiceImpl gmailServiceImpl;
   private final MessageFooter brandingHelper;

   public SendMessageInteractor(MimeMessageBuilder createMessageHelper, GetMessageDetailInteractor getMessageDetailInteractor, GmailServiceImpl gmailServiceImpl, MessageFooter brandingHelper) {
      super();
      this.createMessageHelper = createMessageHelper;
      this.messageDetailInteractor = getMessageDetailInteractor;
      this.gmailServiceImpl = gmailServiceImpl;
      this.brandingHelper = brandingHelper;
   }

   /**
    * The footer is joined straight onto the body with no separator added here. Mask 1 on getFooter
    * leaves its first parameter at its default.
    */
   @Override
   public void execute(SendMessageOptions data) {
      // mask 56 leaves the last three message parameters at their defaults
      Message message = MimeMessageBuilder.buildMessage$default(this.createMessageHelper, data.getRecipient(), data.getBody() + MessageFooter.getFooter$default(this.brandingHelper, null, 1, null), data.getSubject(), null, null, null, 56, null);
      this.gmailServiceImpl.updateMessage(message);
   }
}
