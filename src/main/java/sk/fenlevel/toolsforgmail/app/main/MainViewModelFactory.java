/*
 * Dagger factory that produces MainViewModel instances backed by a GetAccountsInteractor provider.
 */
package sk.fenlevel.toolsforgmail.app.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.account.GetAccountsInteractor;

public final class MainViewModelFactory implements Factory {
    private final Provider<GetAccountsInteractor> interactorProvider;

    public MainViewModelFactory(Provider<GetAccountsInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    /**
     * Every get builds a new view model and takes a new interactor reference from the provider.
     */
    public final MainViewModel createViewModel() {
        return new MainViewModel((GetAccountsInteractor) this.interactorProvider.get());
    }

    /**
     * Static creator that wraps the provider in a new factory.
     */
    public static Factory<MainViewModel> create(Provider<GetAccountsInteractor> interactorProvider) {
        return new MainViewModelFactory(interactorProvider);
    }
}
