package sk.fenlevel.toolsforgmail.rules;

/**
 * One shared factory instance; every create call, and a() through it, returns a new MessageFooter.
 */
public final class MessageFooterFactory implements a.a.c_2 {
    private static final MessageFooterFactory instance = new MessageFooterFactory();

    public static final a.a.c_2<MessageFooter> getInstance() {
        return instance;
    }

    @Override
    public Object a() {
        return create();
    }

    public MessageFooter create() {
        return new MessageFooter();
    }
}
