package sk.fenlevel.toolsforgmail.rules;

/**
 * One shared factory; each create call returns a new TextMatcher.
 */
public final class TextMatcherFactory implements a.a.c_2 {
    private static final TextMatcherFactory instance = new TextMatcherFactory();

    public static final a.a.c_2<TextMatcher> getInstance() {
        return instance;
    }

    @Override
    public Object a() {
        return create();
    }

    public TextMatcher create() {
        return new TextMatcher();
    }
}
