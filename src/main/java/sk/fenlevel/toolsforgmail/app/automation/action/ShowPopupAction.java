/*
 * A notification automation that shows a message as a popup. It passes all of its dependencies to
 * NotificationAutomation under the ShowPopupNotification action type and adds only three things: a
 * description read from a string resource, the channel name "popup" and its own icon. The
 * description is built through a Function0 handed to spannableFrom, so the title is fetched from
 * the given ResourceHelper rather than from the model.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import android.text.Spanned;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.ActionCatalog;
import sk.fenlevel.toolsforgmail.app.automation.actions.NotificationAutomation;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;
import sk.fenlevel.toolsforgmail.extensions.StringKt;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

/**
 * Not final, unlike the other actions here, so it can be subclassed.
 */
public class ShowPopupAction extends NotificationAutomation {
  private final VariableLinkBuilder variableTextHelper;
  private final AccountNotifier notificationHelper;
  private final String accountName;
  private final String type;
  private final int iconRes;

  public ShowPopupAction(@NotNull Gson gson,
      @NotNull VariableLinkBuilder variableTextHelper,
      @NotNull AccountNotifier notificationHelper, @NotNull String accountName) {
    super(ActionCatalog.ActionType.ShowPopupNotification, gson, variableTextHelper, notificationHelper, accountName);
    Intrinsics.checkParameterIsNotNull(gson, "gson");
    Intrinsics.checkParameterIsNotNull(variableTextHelper, "variableTextHelper");
    Intrinsics.checkParameterIsNotNull(notificationHelper, "notificationHelper");
    Intrinsics.checkParameterIsNotNull(accountName, "accountName");
    this.variableTextHelper = variableTextHelper;
    this.notificationHelper = notificationHelper;
    this.accountName = accountName;
    // Fixed channel name returned by getChannelName.
    type = "popup";
    iconRes = R.drawable.ic_web_asset;
  }

  @NotNull
  @Override public Spanned getDescription (@NotNull final ResourceHelper stringProvider) {
    Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");


    // The anonymous Function0 reads the title through the stringProvider captured from this call;
    // getTitle and invoke return the same string.
    return StringKt.spannableFrom((Function0) new Function0<String>() {
      @NotNull
      public final String getTitle() {
        return stringProvider.getString(R.string.action_show_popup_notification);
      }

      @Override public String invoke() {
        return getTitle();
      }
    });
  }//getDescription

  /**
   * Always returns "popup", whatever the model holds.
   */
  @Override
  public String getChannelName() {
    return type;
  }//getChannelName

  /**
   * Returns a drawable resource id, not a position.
   */
  @Override public int getIndex() {
    return iconRes;
  }//getIndex
}//ShowPopupAction
