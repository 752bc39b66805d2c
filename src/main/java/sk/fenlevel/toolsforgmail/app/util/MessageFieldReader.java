/*
 * Returns one text field of a MessageBundle chosen by a type string: the subject, the address of
 * the first contact whose type is From, or the clean text. Any other type string falls back to the
 * subject.
 */
package sk.fenlevel.toolsforgmail.app.util;

import java.util.NoSuchElementException;

import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;

/**
 * Reads a message field (subject, body or sender address) by its type name.
 */
public final class MessageFieldReader {
    public final String readField( String type, MessageBundle message ) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull( type, "type" );
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull( message, "message" );

        switch( type ) {
            case "subject":
                return message.getMessage().getSubject();

            case "from":
                Object from = null;

                // Takes the first contact whose type equals "From" exactly, case included; later
                // matches are ignored.
                for( MessageContactEntity contact : message.getContacts() ) {
                    if( kotlin.jvm.internal.Intrinsics.areEqual( (Object)contact.getType(), (Object)"From" ) ) {
                        from = contact;
                        break;
                    }
                }

                if( from != null ) {
                    return ( (MessageContactEntity)from ).getAddress();
                }

                // With no From contact, readField throws rather than returning null or a default,
                // so callers asking for "from" must handle this exception.
                throw new NoSuchElementException( "Collection contains no element matching the predicate." );

            case "body":
                return message.getCleanText();
        }

        return message.getMessage().getSubject();
    }
}
