/*
 * Dagger factory that creates a new FetchProfileInteractor on every get(), reading the mail
 * repository and profile store providers at that time. The static create wraps the constructor
 * behind the Factory interface.
 */
package sk.fenlevel.toolsforgmail.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.queue.MailRepository;
import sk.fenlevel.toolsforgmail.store.profile.ProfileStore;

public final class FetchProfileInteractor_Factory implements Factory<FetchProfileInteractor> {
  private final Provider<MailRepository> emailServiceProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  public FetchProfileInteractor_Factory(
      Provider<MailRepository> emailServiceProvider, Provider<ProfileStore> profileStoreProvider) {
    this.emailServiceProvider = emailServiceProvider;
    this.profileStoreProvider = profileStoreProvider;
  }

  @Override
  public FetchProfileInteractor get() {
    // Each call asks both providers again, so whether the repository or store is shared between
    // instances depends on how they were bound.
    return new FetchProfileInteractor(emailServiceProvider.get(), profileStoreProvider.get());
  }

  public static Factory<FetchProfileInteractor> create(
      Provider<MailRepository> emailServiceProvider,
      Provider<ProfileStore> profileStoreProvider) {
    return new FetchProfileInteractor_Factory(emailServiceProvider, profileStoreProvider);
  }
}
