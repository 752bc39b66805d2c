/*
 * Converts a Gmail API Message into a MessageBundle: a MessageEntity, contact rows and part rows.
 * parseMessage copies the payload's top-level headers into a map and aborts with SyncException 105
 * unless Subject exists and Message-Id parses to an address. Contacts are read from eleven address
 * headers. Parts come from the payload and its nested parts. The class holds no state, so one
 * instance can serve any number of calls.
 */
package sk.fenlevel.toolsforgmail.gmail;

import com.google.api.client.util.Base64;
import com.google.api.services.gmail.model.Message;
import com.google.api.services.gmail.model.MessagePart;
import com.google.api.services.gmail.model.MessagePartBody;
import com.google.api.services.gmail.model.MessagePartHeader;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import sk.fenlevel.toolsforgmail.queue.SyncException;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity;

public final class MessageConverter {
    
    /**
     * Case-insensitive linear scan in map order that returns the first matching value, or null.
     * Only Subject and Message-Id go through it; all other headers use Map.get, so they match only
     * the exact case written in parseMessage.
     */
    private final String findHeader(Map<String, String> headers, String name) {
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        Map.Entry<String, String> found = null;
        
        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if(StringsKt.equals(entry.getKey(), name, true)) {
                found = entry;
                break;
            }
        }
        
        return found != null ? found.getValue() : null;
    }
    
    /**
     * One MessageContactEntity per parsed address, with id 0, the message id, the bare address,
     * the display name (may be null) and the header name as type. Returns a mutable ArrayList,
     * which parseMessage relies on when it appends the other headers' contacts to the To list.
     */
    private final List<MessageContactEntity> parseAddresses(Message message, String header, String type) {
        Iterable<InternetAddress> addresses = this.parseHeaderAddresses(header);
        Collection<MessageContactEntity> contacts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(addresses, 10));
        
        for(InternetAddress address : addresses) {
            contacts.add(new MessageContactEntity(
                    0L, message.getId(), address.getAddress(), address.getPersonal(), type));
        }
        
        return (List<MessageContactEntity>)contacts;
    }
    
    private final List<InternetAddress> parseHeaderAddresses(String header) {
        List<InternetAddress> addresses = new ArrayList<>();
        if(header != null) {
            try {
                // The whole header is parsed in one call with strict off, so a single
                // AddressException drops every address in that header; a null header gives an
                // empty list.
                InternetAddress[] parsed = InternetAddress.parse(header, false);
                CollectionsKt.addAll(addresses, parsed);
            } catch (AddressException e) {
                // an unparsable header yields no addresses
            }
        }
        
        return addresses;
    }
    
    private final MessagePartEntity toPart(String messageId, MessagePart part, String type, String parentId) {
        // getBody() and getHeaders() must be non-null for every part passed here; body data is
        // base64-decoded and turned into text with the platform default charset, not a charset
        // taken from the part's headers.
        MessagePartBody body = part.getBody();
        String data = body.getData();
        if(data != null) {
            byte[] decoded = Base64.decodeBase64(data);
            Charset charset = Charset.defaultCharset();
            data = new String(decoded, charset);
        }
        
        List<MessagePartHeader> partHeaders = part.getHeaders();
        Collection<Pair<String, String>> headerPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(partHeaders, 10));
        
        for(MessagePartHeader header : partHeaders) {
            headerPairs.add(new Pair<>(header.getName(), header.getValue()));
        }
        
        List<Pair<String, String>> headerList = (List<Pair<String, String>>)headerPairs;
        // A fresh random UUID on each call, so converting the same message twice gives parts with
        // different uuids; the Gmail part id is stored alongside.
        String uuid = UUID.randomUUID().toString();
        // Gmail sends an empty file name for parts that are not attachments; those keep none.
        String fileName = part.getFilename() != null && !part.getFilename().isEmpty() ? part.getFilename() : null;
        return new MessagePartEntity(
                0L, uuid, parentId, type, messageId, part.getPartId(), part.getMimeType(),
                fileName, data, part.getBody().getAttachmentId(), part.getBody().getSize(), headerList);
    }
    
    // Kotlin default-argument bridge: bit 8 of the mask sets parentId to null
    static MessagePartEntity toPart$default(MessageConverter converter, String messageId, MessagePart part, String type, String parentId, int mask, Object marker) {
        if((mask & 8) != 0) {
            parentId = (String)null;
        }
        
        return converter.toPart(messageId, part, type, parentId);
    }
    
    /**
     * Depth-first walk, and part.getParts() must be non-null. A child's entity is built before
     * recursing, so its part id becomes the grandchildren's parentId. The child is appended after
     * its descendants, so deeper parts come before their parent in the list. Every descendant gets
     * the same type.
     */
    private final void collectParts(String messageId, MessagePart part, String type, List<MessagePartEntity> parts, String parentId) {
        for(MessagePart childPart : part.getParts()) {
            MessagePartEntity childEntity = this.toPart(messageId, childPart, type, parentId);
            if(childPart.getParts() != null) {
                this.collectParts(messageId, childPart, type, parts, childEntity.getPartId());
            }
            
            parts.add(childEntity);
        }
    }
    
    private final List<InternetAddress> parseAddressList(String header) {
        List<InternetAddress> addresses = new ArrayList<>();
        if(header != null) {
            // Splits on single spaces and parses each token alone, so a bad token loses only
            // itself; e.g. a References value holding three space-separated ids yields up to three
            // addresses. It is used only for Message-Id and References.
            List<String> tokens = StringsKt.split(header, new String[]{" "}, false, 0);
            if(tokens != null) {
                for(String token : tokens) {
                    try {
                        InternetAddress[] parsed = InternetAddress.parse(token, false);
                        CollectionsKt.addAll(addresses, parsed);
                    } catch (AddressException e) {
                        // unparsable tokens are skipped
                    }
                }
            }
        }
        
        return addresses;
    }
    
    public MessageBundle parseMessage(Message message) {
        MessagePart payload = message.getPayload();
        List<MessagePartHeader> payloadHeaders = payload.getHeaders();
        // The LinkedHashMap keeps header order with capacity at least 16; a repeated header name
        // keeps only its last value, so e.g. two Delivered-To headers give contacts from the
        // second only.
        Map<String, String> headers = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(payloadHeaders, 10)), 16));
        
        for(MessagePartHeader header : payloadHeaders) {
            headers.put(header.getName(), header.getValue());
        }
        
        String subject = this.findHeader(headers, "Subject");
        // A missing Subject aborts with the same code 105 as a missing Message-Id, so the code
        // alone does not tell them apart.
        if(subject == null) {
            throw sneakyThrow(new SyncException(105));
        }
        
        // InternetAddress strips the angle brackets, so getAddress gives the bare id that becomes
        // the message's id value; only the first parsed address counts.
        InternetAddress messageIdAddress = CollectionsKt.firstOrNull(this.parseAddressList(this.findHeader(headers, "Message-Id")));
        if(messageIdAddress != null) {
            String address = messageIdAddress.getAddress();
            if(address != null) {
                // References entries become bare ids the same way and keep header order.
                List<InternetAddress> referenceAddresses = this.parseAddressList(headers.get("References"));
                Collection<String> referenceIds = new ArrayList<>(
                        CollectionsKt.collectionSizeOrDefault(referenceAddresses, 10));
                
                for(InternetAddress reference : referenceAddresses) {
                    referenceIds.add(reference.getAddress());
                }
                
                List<String> references = (List<String>)referenceIds;
                // internalDate is unboxed when MessageEntity is built, so a message without it
                // fails with NullPointerException rather than SyncException.
                Long received = message.getInternalDate();
                // Appended in this order, each row typed by its header name; an address that
                // appears in several headers gives one row per header.
                List<MessageContactEntity> contacts = this.parseAddresses(message, headers.get("To"), "To");
                contacts.addAll(this.parseAddresses(message, headers.get("Cc"), "Cc"));
                contacts.addAll(this.parseAddresses(message, headers.get("Bcc"), "Bcc"));
                contacts.addAll(this.parseAddresses(message, headers.get("From"), "From"));
                contacts.addAll(this.parseAddresses(message, headers.get("Sender"), "Sender"));
                contacts.addAll(this.parseAddresses(message, headers.get("Reply-To"), "Reply-To"));
                contacts.addAll(this.parseAddresses(message, headers.get("In-Reply-To"), "In-Reply-To"));
                contacts.addAll(this.parseAddresses(message, headers.get("X-Original-To"), "X-Original-To"));
                contacts.addAll(this.parseAddresses(message, headers.get("Delivered-To"), "Delivered-To"));
                contacts.addAll(this.parseAddresses(message, headers.get("X-Envelope-To"), "X-Envelope-To"));
                contacts.addAll(this.parseAddresses(message, headers.get("List-Unsubscribe"), "List-Unsubscribe"));
                List<String> labels = message.getLabelIds();
                payload = message.getPayload();
                List<MessagePartEntity> parts = new ArrayList<>();
                // Parts exist only when the payload has a body. The payload itself comes first as
                // body with no parent, followed by its descendants as part; the top-level children
                // get the payload's Gmail part id as parent. A payload without a body yields no
                // parts, even when it has children.
                if(payload.getBody() != null) {
                    MessagePartEntity messagePart = toPart$default(this, message.getId(), payload, "body", (String)null, 8, (Object)null);
                    parts.add(messagePart);
                    if(payload.getParts() != null) {
                        this.collectParts(message.getId(), payload, "part", parts, messagePart.getPartId());
                    }
                }
                
                MessageEntity mailMessage = new MessageEntity(message.getId(), message.getThreadId(), subject,
                        received.longValue(), address, references, labels);
                return new MessageBundle(mailMessage, contacts, parts);
            }
        }
        
        // Reached when Message-Id is absent or unparsable, or when its first address has a null
        // value.
        throw sneakyThrow(new SyncException(105));
    }
    
    // Rethrows a checked throwable without declaring it, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(...) so the
        // compiler sees the branch end; the method itself always throws.
        throw (T) thrown;
    }
}
