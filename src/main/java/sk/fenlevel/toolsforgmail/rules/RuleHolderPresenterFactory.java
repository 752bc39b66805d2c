/*
 * Dagger factory producing a new RuleGroupRenderer on every get(). The static create wraps a
 * RuleHolderView provider in this factory, and get delegates to createPresenter, which passes that
 * provider on.
 */
package sk.fenlevel.toolsforgmail.rules;

import sk.fenlevel.toolsforgmail.app.automation.screen.view.RuleHolderView;

public final class RuleHolderPresenterFactory implements dagger.internal.Factory<RuleGroupRenderer> {
    private final javax.inject.Provider<RuleHolderView> viewProvider;

    public RuleHolderPresenterFactory(javax.inject.Provider<RuleHolderView> viewProvider) {
        this.viewProvider = viewProvider;
    }

    public static dagger.internal.Factory<RuleGroupRenderer> create(javax.inject.Provider<RuleHolderView> viewProvider) {
        return new RuleHolderPresenterFactory(viewProvider);
    }

    @Override
    public RuleGroupRenderer get() {
        return createPresenter();
    }

    /**
     * Hands RuleGroupRenderer the provider itself rather than viewProvider.get(), so no view is
     * obtained here.
     */
    public final RuleGroupRenderer createPresenter() {
        return new RuleGroupRenderer(viewProvider);
    }
}
