package sk.fenlevel.toolsforgmail.rules;

/**
 * One shared factory; every create call, and a() through it, returns a new RuleTreeBuilder.
 */
public final class RuleTreeBuilderFactory implements a.a.c_2 {
    private static final RuleTreeBuilderFactory instance = new RuleTreeBuilderFactory();

    public static final a.a.c_2<RuleTreeBuilder> getInstance() {
        return instance;
    }

    @Override
    public Object a() {
        return create();
    }

    public RuleTreeBuilder create() {
        return new RuleTreeBuilder();
    }
}
