/*
 * Turns subject, body, recipient and threading data into a Gmail API Message. It builds a JavaMail
 * MimeMessage sent from the account address, serializes it to bytes and stores them
 * base64url-encoded in the raw field. References and In-Reply-To headers are added only when
 * supplied, and the thread id only when messageId is non-null.
 */
package sk.fenlevel.toolsforgmail.rules;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import com.google.api.client.util.Base64;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MimeMessageBuilder {
    /**
     * Account name in gmail
     */
    private final String accountName;

    public MimeMessageBuilder(String accountName) {
        Intrinsics.checkParameterIsNotNull(accountName, "accountName");
        this.accountName = accountName;
    }

    public final com.google.api.services.gmail.model.Message buildMessage(
            String subject,
            String body,
            String to,
            List<String> references,
            String inReplyTo,
            String messageId
    ) throws MessagingException, IOException {
        Intrinsics.checkParameterIsNotNull(subject, "subject");
        Intrinsics.checkParameterIsNotNull(body, "body");
        Intrinsics.checkParameterIsNotNull(to, "to");
        Intrinsics.checkParameterIsNotNull(references, "references");

        // Empty properties suffice because the message is only serialized here, never sent through
        // JavaMail.
        Session session = Session.getDefaultInstance(new Properties(), null);
        MimeMessage message = new MimeMessage(session);

        // InternetAddress throws AddressException, a MessagingException, when an address cannot be
        // parsed.
        message.setFrom(new InternetAddress(accountName));
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
        message.setSubject(subject);
        message.setText(body);
        if (!references.isEmpty()) {
            // Wraps each id in angle brackets, separated by a space: ["a@x", "b@y"] gives "<a@x>
            // <b@y>"; the limit of -1 means no truncation.
            message.setHeader("References", CollectionsKt.joinToString((Iterable) references, "> <", "<", ">", -1, "...", null));
        }
        if (inReplyTo != null) {
            message.setHeader("In-Reply-To", "<" + inReplyTo + '>');
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        message.writeTo(buffer);
        byte[] rawMessageBytes = buffer.toByteArray();
        // The Gmail raw field expects URL-safe base64, so '+' and '/' become '-' and '_'.
        String encodedEmail = Base64.encodeBase64URLSafeString(rawMessageBytes);
        com.google.api.services.gmail.model.Message mes = new com.google.api.services.gmail.model.Message();
        mes.setRaw(encodedEmail);
        // When non-null, messageId becomes the Gmail thread id, so the message is filed in that
        // thread.
        if (messageId != null) {
            mes.setThreadId(messageId);
        }
        return mes;
    }
}
