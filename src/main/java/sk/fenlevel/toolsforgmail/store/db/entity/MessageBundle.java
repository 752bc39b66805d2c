/*
 * Groups a message with its contacts and a flat list of body parts, and answers questions about
 * them: which parts are attachments by Content-Disposition, which part holds the plain or HTML
 * text, what that text is with tags stripped, and who sent it. Body parts form a tree through
 * parentId and partId. findBodyPart walks this tree from the first part downward, and getPlainText
 * and getCleanText prefer text/plain and fall back to text/html. The no-argument constructor
 * leaves the fields null, so the getters throw until the fields are assigned, and the query
 * methods, which read the fields directly, also need them set.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

/**
 * Message bundle containing the message with its contacts and body parts.
 */
public final class MessageBundle {

    public MessageEntity message;
    public List<MessageContactEntity> contacts;
    public List<MessagePartEntity> body;

    public MessageBundle() {
    }

    public MessageBundle(MessageEntity message, List<MessageContactEntity> contacts, List<MessagePartEntity> body) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(contacts, "contacts");
        Intrinsics.checkParameterIsNotNull(body, "body");
        this.message = message;
        this.contacts = contacts;
        this.body = body;
    }

    /**
     * Calls getPartsByType with "attachment" when no type is given.
     */
    public static /* synthetic */ List getPartsByType$default(MessageBundle messageBundle, String str, int i, Object obj) {
        // Only bit 1 of the mask matters: when it is set, the type argument is replaced with
        // "attachment".
        if ((i & 1) != 0) {
            str = "attachment";
        }
        return messageBundle.getPartsByType(str);
    }


    /**
     * Recursively traverse body parts in search for text part with correct types.
     */
    private final MessagePartEntity findBodyPart(List<String> types, String partId) {
        List<MessagePartEntity> directChildren;
        Object obj2;

        // An empty body with no partId gives null at once. Otherwise each level first checks all
        // direct children for a match, and only then descends into them.
        if (partId == null && this.body.isEmpty()) {
            return null;
        }
        // With no partId, the search starts from body element 0 alone, so the first list element
        // is treated as the root. Other parts are reached only if they descend from it.
        if (partId == null) {
            directChildren = CollectionsKt.listOf(this.body.get(0));
        } else {
            Collection<MessagePartEntity> destination$iv = new ArrayList<>();
            for (MessagePartEntity element$iv : this.body) {
                if (Intrinsics.areEqual((Object) element$iv.getParentId(), (Object) partId)) {
                    destination$iv.add(element$iv);
                }
            }
            directChildren = (List<MessagePartEntity>) destination$iv;
        }
        obj2 = null;
        for (Object element : directChildren) {
            MessagePartEntity it = (MessagePartEntity) element;
            boolean z = false;
            // A part qualifies only when it has no file name and some entry of types starts with
            // its MIME type. For example, the entry "text/plain" matches a part whose MIME type is
            // "text/plain". An empty types list matches nothing.
            if (it.getFileName() == null) {
                Iterable<String> $receiver$iv = types;

                if (!($receiver$iv instanceof Collection) || !((Collection) $receiver$iv).isEmpty()) {
                    for (String element$iv : $receiver$iv) {
                        if (StringsKt.startsWith(element$iv, it.getMimeType(), false)) {
                            z = true;
                            break;
                        }
                    }
                }
            }
            if (z) {
                obj2 = element;
                break;
            }
        }
        MessagePartEntity directChild = (MessagePartEntity) obj2;
        if (directChild != null) {
            return directChild;
        }
        // Recursion runs only when no direct child qualifies. Every child's subtree is searched
        // and the non-null results are collected in child order, so the earliest child's hit wins,
        // but later subtrees are still walked after a hit.
        Iterable<MessagePartEntity> $receiver$iv2 = directChildren;
        Collection destination$iv$iv = new ArrayList();
        for (MessagePartEntity it2 : $receiver$iv2) {
            MessagePartEntity findBodyPart2 = findBodyPart(types, it2.getPartId());
            if (findBodyPart2 != null) {
                destination$iv$iv.add(findBodyPart2);
            }
        }
        return (MessagePartEntity) CollectionsKt.firstOrNull((List) destination$iv$iv);
    }

    /**
     * Returns parts whose Content-Disposition header matches given type.
     */
    public final List<MessagePartEntity> getPartsByType(String type) {
        // Only parts with a file name are considered. For each one, the first header named exactly
        // "Content-Disposition" is used, and its value must start with type; for example,
        // "attachment; filename=a.pdf" matches "attachment". Parts lacking that header, or with a
        // null value, are left out.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Iterable $receiver$iv = this.body;

        Collection destination$iv$iv = new ArrayList();
        for (Object element$iv$iv : $receiver$iv) {
            MessagePartEntity it = (MessagePartEntity) element$iv$iv;

            boolean z = false;
            if (it.getFileName() != null) {

                Object obj;
                Iterator it2 = ((Iterable) it.getHeaders()).iterator();


                while (true) {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                    if (Intrinsics.areEqual((Object) (String) ((Pair) obj).getFirst(), (Object) "Content-Disposition")) {
                        break;
                    }
                }
                Pair disposition = (Pair) obj;
                if (disposition != null && disposition.getSecond() != null && StringsKt.startsWith((String) disposition.getSecond(), type, false)) {
                    z = true;
                }
            }
            if (z) {
                destination$iv$iv.add(element$iv$iv);
            }
        }
        return (List) destination$iv$iv;
    }

    /**
     * Returns message part with best text found recursively from body.
     */
    public final MessagePartEntity getPlainTextPart() {
        // This returns null when the body is empty or no part without a file name matches
        // text/plain.
        return findBodyPart(CollectionsKt.listOf("text/plain"), null);
    }

    public final MessageEntity getMessage() {
        MessageEntity message = this.message;
        if (message == null) {
            Intrinsics.throwUninitializedPropertyAccessException("message");
        }
        return message;
    }

    public final List<MessageContactEntity> getContacts() {
        List<MessageContactEntity> list = this.contacts;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contacts");
        }
        return list;
    }

    public final List<MessagePartEntity> getBody() {
        List<MessagePartEntity> list = this.body;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("body");
        }
        return list;
    }

    /**
     * Returns message part with best html found recursively from body.
     */
    public final MessagePartEntity getHtmlPart() {
        return findBodyPart(CollectionsKt.listOf("text/html"), null);
    }

    /**
     * Returns body of the plain text part, or of the html part if there is no plain text part.
     */
    public final String getPlainText() {
        MessagePartEntity plainPart = getPlainTextPart();
        if (plainPart == null) {
            plainPart = getHtmlPart();
        }
        // The HTML part is tried only when no plain part is found. A plain part whose body is null
        // does not fall back to HTML; it throws IllegalStateException, as does a message with
        // neither kind of part.
        if ((plainPart != null ? plainPart.getBody() : null) != null) {
            String body = plainPart.getBody();
            return body;
        }
        throw new IllegalStateException("Message needs body");
    }

    /**
     * Returns text of message without html tags.
     */
    public final String getCleanText() {
        String clean;
        MessagePartEntity plainPart = getPlainTextPart();
        if (plainPart == null) {
            plainPart = getHtmlPart();
        }
        if ((plainPart != null ? plainPart.getBody() : null) != null) {
            // Whitelist.none() admits no tags, so only text content survives. It is applied to
            // plain-text parts too, so angle-bracket markup inside plain text is also removed.
            clean = Jsoup.clean(plainPart.getBody(), Whitelist.none());
            Intrinsics.checkExpressionValueIsNotNull(clean, "Jsoup.clean(text.body, Whitelist.none())");
            return clean;
        }
        throw new IllegalStateException("Message needs body");
    }

    /**
     * Returns sender contact.
     */
    public final MessageContactEntity getFromContact() {
        // This returns the first contact whose type is exactly "From". A bundle without such a
        // contact throws NoSuchElementException, so the caller must make sure a sender exists.
        for (Object element$iv : this.contacts) {
            if (Intrinsics.areEqual((Object) ((MessageContactEntity) element$iv).getType(), (Object) "From")) {
                return (MessageContactEntity) element$iv;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
