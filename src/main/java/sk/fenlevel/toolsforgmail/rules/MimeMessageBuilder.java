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

public final class MimeMessageBuilder {
    /**
     * Account name in gmail
     */
    private final String accountName;

    /**
     * accountName becomes the From address of every message this builder makes.
     */
    public MimeMessageBuilder(String accountName) {
        c.d.b.i.b(accountName, "accountName");
        this.accountName = accountName;
    }

    public final com.google.a.b.a.a.i buildMessage(
            String subject,
            String body,
            String to,
            List<String> references,
            String inReplyTo,
            String messageId
    ) throws MessagingException, IOException {
        c.d.b.i.b(subject, "subject");
        c.d.b.i.b(body, "body");
        c.d.b.i.b(to, "to");
        c.d.b.i.b(references, "references");

        // getDefaultInstance hands back one process-wide session; here it only builds and
        // serializes the message, nothing is sent through it.
        Session session = Session.getDefaultInstance(new Properties(), null);
        MimeMessage message = new MimeMessage(session);

        // Both addresses are parsed here; a malformed one throws AddressException, which is a
        // MessagingException.
        message.setFrom(new InternetAddress(accountName));
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
        message.setSubject(subject);
        message.setText(body);
        // An empty references list adds no References header at all.
        if (!references.isEmpty()) {
            message.setHeader("References", c.a.h_2.a((Iterable) references, "> <", "<", ">", 0, null, null, 56, null));
        }
        if (inReplyTo != null) {
            // inReplyTo is wrapped as "<id>", e.g. "a@b" becomes "<a@b>", so pass it without
            // brackets.
            message.setHeader("In-Reply-To", "<" + inReplyTo + '>');
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        message.writeTo(buffer);
        byte[] rawMessageBytes = buffer.toByteArray();
        // The whole serialized message, headers included, is encoded into the result; messageId is
        // set only when non-null.
        String encodedEmail = com.google.a.a.f.e_2.a(rawMessageBytes);
        com.google.a.b.a.a.i mes = new com.google.a.b.a.a.i();
        mes.a(encodedEmail);
        if (messageId != null) {
            mes.b(messageId);
        }
        return mes;
    }
}
