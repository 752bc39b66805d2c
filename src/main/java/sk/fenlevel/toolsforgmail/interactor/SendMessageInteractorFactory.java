/*
 * Dagger factory for SendMessageInteractor: create stores four providers for the MIME builder,
 * message-detail interactor, Gmail service and footer helper, and every get builds a new
 * interactor from the values those providers return at that moment.
 */
package sk.fenlevel.toolsforgmail.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor;
import sk.fenlevel.toolsforgmail.rules.MessageFooter;
import sk.fenlevel.toolsforgmail.rules.MimeMessageBuilder;
import sk.fenlevel.toolsforgmail.gmail.GmailServiceImpl;

public final class SendMessageInteractorFactory implements Factory {
   /**
    * Field order matches the SendMessageInteractor constructor, which takes the builder first and
    * the detail interactor second.
    */
   private final Provider<MimeMessageBuilder> createMessageHelperProvider;
   private final Provider<GetMessageDetailInteractor> messageDetailInteractorProvider;
   private final Provider<GmailServiceImpl> gmailServiceImplProvider;
   private final Provider<MessageFooter> brandingHelperProvider;

   public SendMessageInteractorFactory(Provider<MimeMessageBuilder> createMessageHelperProvider, Provider<GetMessageDetailInteractor> messageDetailInteractorProvider, Provider<GmailServiceImpl> gmailServiceImplProvider, Provider<MessageFooter> brandingHelperProvider) {
      this.createMessageHelperProvider = createMessageHelperProvider;
      this.messageDetailInteractorProvider = messageDetailInteractorProvider;
      this.gmailServiceImplProvider = gmailServiceImplProvider;
      this.brandingHelperProvider = brandingHelperProvider;
   }

   /**
    * create is the static entry that yields this factory typed as Factory<SendMessageInteractor>;
    * the class itself implements the raw Factory.
    */
   public static Factory<SendMessageInteractor> create(Provider<MimeMessageBuilder> createMessageHelperProvider, Provider<GetMessageDetailInteractor> messageDetailInteractorProvider, Provider<GmailServiceImpl> gmailServiceImplProvider, Provider<MessageFooter> brandingHelperProvider) {
      return new SendMessageInteractorFactory(createMessageHelperProvider, messageDetailInteractorProvider, gmailServiceImplProvider, brandingHelperProvider);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }

   /**
    * No instance is cached; each call queries all four providers again.
    */
   public SendMessageInteractor createInstance() {
      return new SendMessageInteractor(this.createMessageHelperProvider.get(), this.messageDetailInteractorProvider.get(), this.gmailServiceImplProvider.get(), this.brandingHelperProvider.get());
   }
}
