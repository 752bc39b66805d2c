/*
 * Supplies the localized reply-to-message text through the Function0 interface, so the lookup can
 * be passed to code that takes a supplier; invoke simply delegates to getReplyText.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

final class ReplyTextSupplier
        implements Function0<String> {
    final ResourceHelper stringProvider;

    ReplyTextSupplier(@NotNull ResourceHelper stringProvider) {
        this.stringProvider = stringProvider;
    }

    @Override
    public String invoke() {
        return getReplyText();
    }

    public final String getReplyText() {
        return stringProvider.getString(R.string.action_reply_to_message);
    }
}
