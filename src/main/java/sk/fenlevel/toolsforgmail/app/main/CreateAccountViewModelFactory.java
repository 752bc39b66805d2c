/*
 * Dagger factory that builds a CreateAccountViewModel around an UpdateAccountInteractor taken from
 * a provider.
 */
package sk.fenlevel.toolsforgmail.app.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.account.UpdateAccountInteractor;

public final class CreateAccountViewModelFactory implements Factory {
    private final Provider<UpdateAccountInteractor> interactorProvider;

    public CreateAccountViewModelFactory(Provider<UpdateAccountInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    /**
     * Each call builds a new view model and asks the provider for an interactor again, so the
     * provider's scope decides whether interactors are shared.
     */
    public final CreateAccountViewModel createViewModel() {
        return new CreateAccountViewModel((UpdateAccountInteractor) this.interactorProvider.get());
    }

    /**
     * Static entry point that wraps the given provider in a new factory.
     */
    public static Factory<CreateAccountViewModel> create(Provider<UpdateAccountInteractor> interactorProvider) {
        return new CreateAccountViewModelFactory(interactorProvider);
    }
}
