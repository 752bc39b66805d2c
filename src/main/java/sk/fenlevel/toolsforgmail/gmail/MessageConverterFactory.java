/*
 * Dagger Factory backed by one static instance that create() returns. Each get() still builds a
 * new MessageConverter, which holds no state.
 */
package sk.fenlevel.toolsforgmail.gmail;

import dagger.internal.Factory;

public final class MessageConverterFactory implements Factory<MessageConverter> {
    private static final MessageConverterFactory instance = new MessageConverterFactory();
    
    public final MessageConverter newInstance() {
        return new MessageConverter();
    }
    
    @Override
    public MessageConverter get() {
        return this.newInstance();
    }
    
    public static Factory<MessageConverter> create() {
        return (Factory<MessageConverter>)instance;
    }
}
