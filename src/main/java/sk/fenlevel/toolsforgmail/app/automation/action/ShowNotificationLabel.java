/*
 * A zero-argument Kotlin function that looks up the show-notification label through the
 * ResourceHelper captured at construction each time it is invoked. ShowNotificationAction passes
 * it to spannableFrom to build its description.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

final class ShowNotificationLabel extends Lambda implements Function0 {
  final ResourceHelper stringProvider;

  @Override
  public Object invoke() {
    return getLabel();
  }

  public final String getLabel() {
    return this.stringProvider.getString(R.string.action_show_notification);
  }

  ShowNotificationLabel(ResourceHelper stringProvider) {
    super(0);
    this.stringProvider = stringProvider;
  }
}
