package sk.fenlevel.toolsforgmail.rules;

/**
 * One shared factory; every create call, and get() through it, returns a new RuleTreeBuilder.
 */
public final class RuleTreeBuilderFactory implements dagger.internal.Factory<RuleTreeBuilder> {
    private static final RuleTreeBuilderFactory instance = new RuleTreeBuilderFactory();

    public static final dagger.internal.Factory<RuleTreeBuilder> getInstance() {
        return instance;
    }

    @Override
    public RuleTreeBuilder get() {
        return create();
    }

    public RuleTreeBuilder create() {
        return new RuleTreeBuilder();
    }
}
