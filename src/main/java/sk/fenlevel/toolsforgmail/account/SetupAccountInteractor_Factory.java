/*
 * Dagger factory that assembles a SetupAccountInteractor from six providers: the profile fetcher,
 * the visible-label lister, the label creator, the initialized-flag setter, the message loader and
 * the account name. Each get() reads every provider once, in constructor order, and returns a new
 * interactor, so nothing is cached at this level. The static create only wraps the constructor
 * behind the Factory interface.
 */
package sk.fenlevel.toolsforgmail.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetVisibleLabelsInteractor;
import sk.fenlevel.toolsforgmail.interactor2.MessageLoader;

public final class SetupAccountInteractor_Factory implements Factory<SetupAccountInteractor> {
  private final Provider<FetchProfileInteractor> getProfileInteractorProvider;

  private final Provider<GetVisibleLabelsInteractor> getAllLabelsInteractorProvider;

  private final Provider<FindLabelInteractor> createLabelInteractorProvider;

  private final Provider<SetAccountInitializedInteractor> setAccountInitializedInteractorProvider;

  private final Provider<MessageLoader> refreshMessagesInteractorProvider;

  /**
   * The account name reaches the interactor through a plain Provider<String>, so its value is
   * whatever that binding yields when get() runs.
   */
  private final Provider<String> accountNameProvider;

  public SetupAccountInteractor_Factory(
      Provider<FetchProfileInteractor> getProfileInteractorProvider,
      Provider<GetVisibleLabelsInteractor> getAllLabelsInteractorProvider,
      Provider<FindLabelInteractor> createLabelInteractorProvider,
      Provider<SetAccountInitializedInteractor> setAccountInitializedInteractorProvider,
      Provider<MessageLoader> refreshMessagesInteractorProvider,
      Provider<String> accountNameProvider) {
    this.getProfileInteractorProvider = getProfileInteractorProvider;
    this.getAllLabelsInteractorProvider = getAllLabelsInteractorProvider;
    this.createLabelInteractorProvider = createLabelInteractorProvider;
    this.setAccountInitializedInteractorProvider = setAccountInitializedInteractorProvider;
    this.refreshMessagesInteractorProvider = refreshMessagesInteractorProvider;
    this.accountNameProvider = accountNameProvider;
  }

  @Override
  public SetupAccountInteractor get() {
    // Arguments follow the constructor order, and a wrong order fails to compile because all six
    // parameter types differ.
    return new SetupAccountInteractor(
        getProfileInteractorProvider.get(),
        getAllLabelsInteractorProvider.get(),
        createLabelInteractorProvider.get(),
        setAccountInitializedInteractorProvider.get(),
        refreshMessagesInteractorProvider.get(),
        accountNameProvider.get());
  }

  public static Factory<SetupAccountInteractor> create(
      Provider<FetchProfileInteractor> getProfileInteractorProvider,
      Provider<GetVisibleLabelsInteractor> getAllLabelsInteractorProvider,
      Provider<FindLabelInteractor> createLabelInteractorProvider,
      Provider<SetAccountInitializedInteractor> setAccountInitializedInteractorProvider,
      Provider<MessageLoader> refreshMessagesInteractorProvider,
      Provider<String> accountNameProvider) {
    return new SetupAccountInteractor_Factory(getProfileInteractorProvider, getAllLabelsInteractorProvider, createLabelInteractorProvider, setAccountInitializedInteractorProvider, refreshMessagesInteractorProvider, accountNameProvider);
  }
}
