package sk.fenlevel.toolsforgmail.app.util;

public final class MessageFieldReaderProvider implements a.a.c_2 {
    private static final MessageFieldReaderProvider INSTANCE = new MessageFieldReaderProvider();

    public static a.a.c_2< MessageFieldReader > getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return create();
    }

    /**
     * Every call returns a new MessageFieldReader from the one shared provider.
     */
    public MessageFieldReader create() {
        return new MessageFieldReader();
    }
}
