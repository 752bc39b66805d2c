/*
 * Supplies a Gmail client by first resolving the credential provider and then handing that
 * credential to AccountModule.provideGmailClient; the order matters because the client is built
 * around the credential. Nothing is cached here, so every get() builds a new client. A null from
 * the module throws a NullPointerException.
 */
package sk.fenlevel.toolsforgmail.component;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.gmail.Gmail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountModuleGmailFactory implements Factory<Gmail> {
  private final AccountModule accountModule;

  private final Provider<GoogleAccountCredential> credentialProvider;

  public AccountModuleGmailFactory(
      AccountModule accountModule, Provider<GoogleAccountCredential> credentialProvider) {
    this.accountModule = accountModule;
    this.credentialProvider = credentialProvider;
  }

  @Override
  public Gmail get() {
    return Preconditions.checkNotNull(
        accountModule.provideGmailClient(credentialProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gmail> create(
      AccountModule accountModule, Provider<GoogleAccountCredential> credentialProvider) {
    return new AccountModuleGmailFactory(accountModule, credentialProvider);
  }
}
