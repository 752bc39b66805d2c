package sk.fenlevel.toolsforgmail.rules;

import sk.fenlevel.toolsforgmail.app.automation.screen.view.RuleHolderView;

public final class RuleHolderPresenterFactory implements a.a.c_2 {
    private final javax.a.a_2<RuleHolderView> viewProvider;

    public RuleHolderPresenterFactory(javax.a.a_2<RuleHolderView> viewProvider) {
        this.viewProvider = viewProvider;
    }

    public static a.a.c_2<RuleGroupRenderer> create(javax.a.a_2<RuleHolderView> viewProvider) {
        return new RuleHolderPresenterFactory(viewProvider);
    }

    @Override
    public Object a() {
        return createPresenter();
    }

    /**
     * Hands RuleGroupRenderer the provider itself rather than viewProvider.a(), so no view is
     * obtained here.
     */
    public final RuleGroupRenderer createPresenter() {
        return new RuleGroupRenderer(viewProvider);
    }
}
