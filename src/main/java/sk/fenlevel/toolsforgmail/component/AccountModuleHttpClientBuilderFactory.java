/*
 * Supplies OkHttpClient.Builder instances from AccountModule and has no dependencies of its own.
 * Every get() returns a new builder because the module creates one per call, and a null would
 * throw a NullPointerException.
 */
package sk.fenlevel.toolsforgmail.component;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountModuleHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final AccountModule accountModule;

  public AccountModuleHttpClientBuilderFactory(AccountModule accountModule) {
    this.accountModule = accountModule;
  }

  @Override
  public OkHttpClient.Builder get() {
    return Preconditions.checkNotNull(
        accountModule.provideHttpClientBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(AccountModule accountModule) {
    return new AccountModuleHttpClientBuilderFactory(accountModule);
  }
}
