/*
 * Supplies the account name held by an AccountModule, reading it again on every get(). A null name
 * is not passed on: it raises a NullPointerException with the message below.
 */
package sk.fenlevel.toolsforgmail.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountModuleAccountNameFactory implements Factory<String> {
  private final AccountModule accountModule;

  public AccountModuleAccountNameFactory(AccountModule accountModule) {
    this.accountModule = accountModule;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        accountModule.getAccountName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AccountModule accountModule) {
    return new AccountModuleAccountNameFactory(accountModule);
  }
}
