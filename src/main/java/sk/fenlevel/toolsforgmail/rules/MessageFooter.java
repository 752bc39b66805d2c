/*
 * Returns one fixed footer, led by two CRLF pairs so a blank line follows the body; the bundle
 * argument is not read.
 */
package sk.fenlevel.toolsforgmail.rules;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

/**
 * Add footer ToolsForGmail
 */
public final class MessageFooter {
    public final String getFooter(MessageBundle bundle) {
        return "\r\n\r\nMessage sent using ToolsForGmail";
    }
}
