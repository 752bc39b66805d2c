/*
 * Dagger factory kept as one shared instance; each get() or create() returns a new TextMatcher,
 * which holds no fields.
 */
package sk.fenlevel.toolsforgmail.rules;

public final class TextMatcherFactory implements dagger.internal.Factory<TextMatcher> {
    private static final TextMatcherFactory instance = new TextMatcherFactory();

    public static final dagger.internal.Factory<TextMatcher> getInstance() {
        return instance;
    }

    @Override
    public TextMatcher get() {
        return create();
    }

    public TextMatcher create() {
        return new TextMatcher();
    }
}
