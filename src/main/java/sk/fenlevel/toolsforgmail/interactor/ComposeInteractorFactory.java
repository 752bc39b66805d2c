/*
 * Dagger factory that builds a ReplyMessageUseCase from five providers: the message-detail
 * interactor, the MIME message builder, the Gmail service, the footer helper and the resource
 * helper. create only stores the providers, and each get constructs a new use case, asking every
 * provider for its value at that time.
 */
package sk.fenlevel.toolsforgmail.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor;
import sk.fenlevel.toolsforgmail.rules.MessageFooter;
import sk.fenlevel.toolsforgmail.rules.MimeMessageBuilder;
import sk.fenlevel.toolsforgmail.gmail.GmailServiceImpl;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class ComposeInteractorFactory implements Factory {
   /**
    * Providers are kept unresolved, so no dependency is created until createInstance runs.
    */
   private final Provider<GetMessageDetailInteractor> messageDetailInteractorProvider;
   private final Provider<MimeMessageBuilder> createMessageHelperProvider;
   private final Provider<GmailServiceImpl> gmailServiceImplProvider;
   private final Provider<MessageFooter> brandingHelperProvider;
   private final Provider<ResourceHelper> settingsProvider;

   public ComposeInteractorFactory(Provider<GetMessageDetailInteractor> messageDetailInteractorProvider, Provider<MimeMessageBuilder> createMessageHelperProvider, Provider<GmailServiceImpl> gmailServiceImplProvider, Provider<MessageFooter> brandingHelperProvider, Provider<ResourceHelper> settingsProvider) {
      this.messageDetailInteractorProvider = messageDetailInteractorProvider;
      this.createMessageHelperProvider = createMessageHelperProvider;
      this.gmailServiceImplProvider = gmailServiceImplProvider;
      this.brandingHelperProvider = brandingHelperProvider;
      this.settingsProvider = settingsProvider;
   }

   /**
    * The static create is typed Factory<ReplyMessageUseCase>, while the class implements raw
    * Factory, which is why get returns Object.
    */
   public static Factory<ReplyMessageUseCase> create(Provider<GetMessageDetailInteractor> messageDetailInteractorProvider, Provider<MimeMessageBuilder> createMessageHelperProvider, Provider<GmailServiceImpl> gmailServiceImplProvider, Provider<MessageFooter> brandingHelperProvider, Provider<ResourceHelper> settingsProvider) {
      return new ComposeInteractorFactory(messageDetailInteractorProvider, createMessageHelperProvider, gmailServiceImplProvider, brandingHelperProvider, settingsProvider);
   }

   @Override
   public Object get() {
      return this.createInstance();
   }

   /**
    * A new ReplyMessageUseCase is built per call; any sharing comes only from what the providers
    * themselves return.
    */
   public ReplyMessageUseCase createInstance() {
      return new ReplyMessageUseCase(this.messageDetailInteractorProvider.get(), this.createMessageHelperProvider.get(), this.gmailServiceImplProvider.get(), this.brandingHelperProvider.get(), this.settingsProvider.get());
   }
}
