/*
 * A Dagger factory for ShowPopupAction with the same four providers as NotificationActionFactory.
 * Each get() call builds a new popup action from the providers' current values.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;

/**
 * The static create method and the constructor only store the providers.
 */
public final class ShowPopupActionFactory implements Factory<ShowPopupAction> {
  private final Provider<Gson> gsonProvider;
  private final Provider<VariableLinkBuilder> textHelperProvider;
  private final Provider<AccountNotifier> notificationProvider;
  private final Provider<String> accountNameProvider;

  public ShowPopupActionFactory(Provider<Gson> gsonProvider,
      Provider<VariableLinkBuilder> textHelperProvider,
      Provider<AccountNotifier> notificationProvider, Provider<String> accountNameProvider) {
    this.gsonProvider = gsonProvider;
    this.textHelperProvider = textHelperProvider;
    this.notificationProvider = notificationProvider;
    this.accountNameProvider = accountNameProvider;
  }//ShowPopupActionFactory

  public static Factory<ShowPopupAction> create(Provider<Gson> gsonProvider,
      Provider<VariableLinkBuilder> textHelperProvider,
      Provider<AccountNotifier> notificationProvider, Provider<String> accountNameProvider) {
    return new ShowPopupActionFactory(gsonProvider, textHelperProvider, notificationProvider, accountNameProvider);
  }

  @Override public ShowPopupAction get() {
    return provide();
  }//get

  /**
   * The arguments follow ShowPopupAction's constructor order: gson, text helper, notifier, account
   * name.
   */
  public ShowPopupAction provide() {
    return new ShowPopupAction(gsonProvider.get(), textHelperProvider.get(), notificationProvider.get(),
        accountNameProvider.get());
  }//provide
}//ShowPopupActionFactory
