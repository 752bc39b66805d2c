/*
 * Builds a reply to an existing message and passes it to the Gmail service's updateMessage. The
 * original bundle is loaded first, and its subject, contacts, message id, references, thread id
 * and plain text feed the new subject, body and reference list.
 */
package sk.fenlevel.toolsforgmail.interactor

import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase
import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor
import sk.fenlevel.toolsforgmail.options.ReplyToMessageOptions
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper
import sk.fenlevel.toolsforgmail.gmail.GmailServiceImpl
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle
import sk.fenlevel.toolsforgmail.rules.Result
import sk.fenlevel.toolsforgmail.rules.MessageFooter
import sk.fenlevel.toolsforgmail.rules.MimeMessageBuilder

class ReplyMessageUseCase(
    private val getMessageDetailInteractor: GetMessageDetailInteractor,
    private val createMessageHelper: MimeMessageBuilder,
    private val gmailServiceImpl: GmailServiceImpl,
    private val brandingHelper: MessageFooter,
    private val stringProvider: ResourceHelper
) : CompletableUseCase<ReplyToMessageOptions>() {

    override fun execute(data: ReplyToMessageOptions) {
        val messageDetailResult = getMessageDetailInteractor.execute(data.messageId)
        // The cast throws if the lookup returns anything other than Result.Value, so a reply to an
        // unknown message fails here.
        val messageDetail = (messageDetailResult as Result.Value<MessageBundle>).value
        // The prefix test ignores case, so "RE: Hi" is kept as it is while "Hi" becomes "Re: Hi",
        // and no second prefix is stacked on.
        val subject = if (messageDetail.message.subject.startsWith("Re:", true)) {
            messageDetail.message.subject
        } else {
            "Re: ${messageDetail.message.subject}"
        }
        // The body is the caller's text, the footer, a blank line, the "original message" label
        // and the quoted original plain text, joined with CRLF.
        val body = "${data.body}${brandingHelper.getFooter(messageDetail)}\r\n\r\n${stringProvider.getString(
            R.string.message_original)}\r\n${messageDetail.getPlainText()}"
        // This is the original's references list with its own message id appended, and it goes to
        // the builder together with that id and the thread id.
        val newRecipients = messageDetail.message.references+messageDetail.message.messageId
        // If the original has no contact of type "From", first throws NoSuchElementException and
        // no message is built.
        val from = messageDetail.getContacts().first { it.type == "From" }
        createMessageHelper.buildMessage(subject, body, from.address, newRecipients, messageDetail.message.messageId, messageDetail.message.threadId).also {
            gmailServiceImpl.updateMessage(it)
        }
    }
}
