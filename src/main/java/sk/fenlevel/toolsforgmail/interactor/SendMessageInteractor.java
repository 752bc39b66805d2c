/*
 * Builds a new message from SendMessageOptions and hands it to the Gmail service. The subject, the
 * body with the footer appended and the to value go to MimeMessageBuilder.buildMessage, and the
 * resulting Gmail Message is passed to GmailServiceImpl.updateMessage. Checked MessagingException
 * and IOException from either step are rethrown as IllegalStateException.
 */
package sk.fenlevel.toolsforgmail.interactor;

import com.google.api.services.gmail.model.Message;

import java.io.IOException;

import javax.mail.MessagingException;

import kotlin.collections.CollectionsKt;

import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor;
import sk.fenlevel.toolsforgmail.options.SendMessageOptions;
import sk.fenlevel.toolsforgmail.rules.MessageFooter;
import sk.fenlevel.toolsforgmail.rules.MimeMessageBuilder;
import sk.fenlevel.toolsforgmail.gmail.GmailServiceImpl;

public final class SendMessageInteractor extends sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase<SendMessageOptions> {
   /**
    * Builds the Gmail API Message from its parts; brandingHelper provides the footer text.
    */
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
    * The footer is joined straight onto the body with no separator added here. getFooter gets no
    * message.
    */
   @Override
   public void execute(SendMessageOptions data) {
      // the last three message parameters take their defaults: no references, no reply, no thread
      try {
         Message message = this.createMessageHelper.buildMessage(data.getSubject(), data.getBody() + this.brandingHelper.getFooter(null), data.getTo(), CollectionsKt.<String>emptyList(), null, null);
         // updateMessage runs only after a successful build, so a MIME failure never reaches the
         // Gmail service.
         this.gmailServiceImpl.updateMessage(message);
      } catch (MessagingException | IOException e) {
         // Wrapping keeps execute free of checked exceptions while keeping the original exception
         // as the cause.
         throw new IllegalStateException(e);
      }
   }
}
