package sk.fenlevel.toolsforgmail.rules;

public final class MimeMessageBuilderFactory implements a.a.c_2 {
    private final javax.a.a_2<String> accountNameProvider;

    public MimeMessageBuilderFactory(javax.a.a_2<String> accountNameProvider) {
        this.accountNameProvider = accountNameProvider;
    }

    public static a.a.c_2<MimeMessageBuilder> create(javax.a.a_2<String> accountNameProvider) {
        return new MimeMessageBuilderFactory(accountNameProvider);
    }

    @Override
    public Object a() {
        return createBuilder();
    }

    /**
     * Reads the account name on every call, so each builder keeps the name that was current when
     * it was created.
     */
    public MimeMessageBuilder createBuilder() {
        return new MimeMessageBuilder(accountNameProvider.a());
    }
}
