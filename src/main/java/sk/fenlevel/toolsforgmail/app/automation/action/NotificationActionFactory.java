/*
 * A Dagger factory for ShowNotificationAction. It holds providers for the Gson instance, the
 * variable text helper, the account notifier and the account name, and builds a new action on each
 * get() call by reading every provider at that moment.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;

/**
 * The account name provider supplies a String, so that binding has to be set up for this factory
 * to work.
 */
public final class NotificationActionFactory implements Factory<ShowNotificationAction> {
  private final Provider<Gson> gsonProvider;
  private final Provider<VariableLinkBuilder> textHelperProvider;
  private final Provider<AccountNotifier> notificationProvider;
  private final Provider<String> accountNameProvider;

  public NotificationActionFactory(Provider<Gson> gsonProvider,
      Provider<VariableLinkBuilder> textHelperProvider,
      Provider<AccountNotifier> notificationProvider, Provider<String> accountNameProvider) {
    this.gsonProvider = gsonProvider;
    this.textHelperProvider = textHelperProvider;
    this.notificationProvider = notificationProvider;
    this.accountNameProvider = accountNameProvider;
  }//NotificationActionFactory

  public static Factory<ShowNotificationAction> create(Provider<Gson> gsonProvider,
      Provider<VariableLinkBuilder> textHelperProvider,
      Provider<AccountNotifier> notificationProvider, Provider<String> accountNameProvider) {
    return new NotificationActionFactory(gsonProvider, textHelperProvider, notificationProvider, accountNameProvider);
  }

  @Override public ShowNotificationAction get() {
    return provide();
  }//get

  /**
   * The arguments follow the constructor's order: gson, text helper, notifier, account name.
   * Swapping the two String-free providers would not compile, but the order still has to match the
   * constructor.
   */
  public ShowNotificationAction provide() {
    return new ShowNotificationAction(gsonProvider.get(), textHelperProvider.get(), notificationProvider.get(),
        accountNameProvider.get());
  }//provide
}//NotificationActionFactory
