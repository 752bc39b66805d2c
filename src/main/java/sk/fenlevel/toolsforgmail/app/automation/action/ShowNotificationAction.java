/*
 * Notification automation that reuses NotificationAutomation's behaviour and fixes its
 * presentation: the channel name is always "message", the icon index is the gear drawable, and the
 * description comes from ShowNotificationLabel. The constructor forwards the ShowNotification type
 * and every dependency to the base class. It also keeps its own references to the helper, the
 * notifier and the account name.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.text.Spanned;

import com.google.gson.Gson;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog.ActionType;
import sk.fenlevel.toolsforgmail.app.automation.actions.NotificationAutomation;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;
import sk.fenlevel.toolsforgmail.extensions.StringKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public class ShowNotificationAction extends NotificationAutomation {

  private final VariableLinkBuilder variableTextHelper;

  private final AccountNotifier notificationHelper;

  private final String accountName;

  private final String typeName;

  private final int iconRes;

  /**
   * Returns the fixed "message" name set in the constructor, used as the notification channel
   * name.
   */
  @Override
  public String getChannelName() {
    return typeName;
  }

  @Override
  public int getIndex() {
    return iconRes;
  }

  public ShowNotificationAction(Gson gson,
                                VariableLinkBuilder variableTextHelper,
                                AccountNotifier notificationHelper,
                                String accountName) {
    super(ActionType.ShowNotification, gson, variableTextHelper, notificationHelper,
        accountName);
    this.variableTextHelper = variableTextHelper;
    this.notificationHelper = notificationHelper;
    this.accountName = accountName;
    typeName = "message";
    iconRes = R.drawable.ic_gear;
  }

  @Override
  public Spanned getDescription(ResourceHelper stringProvider) {
    return StringKt.spannableFrom(new ShowNotificationLabel(stringProvider));
  }
}
