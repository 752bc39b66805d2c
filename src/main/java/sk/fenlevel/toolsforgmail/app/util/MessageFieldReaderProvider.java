/*
 * Hands out one shared factory instance whose get and create both build a new MessageFieldReader
 * on each call; the reader has no fields.
 */
package sk.fenlevel.toolsforgmail.app.util;

public final class MessageFieldReaderProvider implements dagger.internal.Factory<MessageFieldReader> {
    private static final MessageFieldReaderProvider INSTANCE = new MessageFieldReaderProvider();

    public static dagger.internal.Factory< MessageFieldReader > getInstance() {
        return INSTANCE;
    }

    @Override
    public MessageFieldReader get() {
        return create();
    }

    public MessageFieldReader create() {
        return new MessageFieldReader();
    }
}
