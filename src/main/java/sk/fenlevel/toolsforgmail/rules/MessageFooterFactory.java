package sk.fenlevel.toolsforgmail.rules;

import dagger.internal.Factory;

/**
 * One shared factory instance; every create call, and get() through it, returns a new MessageFooter.
 */
public final class MessageFooterFactory implements Factory<MessageFooter> {
    private static final MessageFooterFactory instance = new MessageFooterFactory();

    public static final Factory<MessageFooter> getInstance() {
        return instance;
    }

    @Override
    public MessageFooter get() {
        return create();
    }

    public MessageFooter create() {
        return new MessageFooter();
    }
}
