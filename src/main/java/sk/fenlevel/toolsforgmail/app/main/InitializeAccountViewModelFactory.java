/*
 * Dagger factory that builds an InitializeAccountViewModel around a SetupAccountInteractor taken
 * from a provider.
 */
package sk.fenlevel.toolsforgmail.app.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.account.SetupAccountInteractor;

public final class InitializeAccountViewModelFactory implements Factory {
    private final Provider<SetupAccountInteractor> interactorProvider;

    public InitializeAccountViewModelFactory(Provider<SetupAccountInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    /**
     * Makes a new view model per call and fetches the interactor from the provider each time.
     */
    public final InitializeAccountViewModel createViewModel() {
        return new InitializeAccountViewModel((SetupAccountInteractor) this.interactorProvider.get());
    }

    /**
     * Static creator that wraps the given provider in a new factory.
     */
    public static Factory<InitializeAccountViewModel> create(Provider<SetupAccountInteractor> interactorProvider) {
        return new InitializeAccountViewModelFactory(interactorProvider);
    }
}
