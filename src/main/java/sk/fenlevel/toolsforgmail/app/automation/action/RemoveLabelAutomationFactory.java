/*
 * Dagger factory that builds RemoveLabelAutomation from three providers: Gson,
 * RemoveLabelInteractor and GetUserLabelsInteractor. The providers are stored at construction and
 * read only in get, so the dependencies are resolved on each call.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;

public final class RemoveLabelAutomationFactory implements Factory<RemoveLabelAutomation> {
  private final Provider<Gson> gsonProvider;

  private final Provider<RemoveLabelInteractor> removeLabelInteractorProvider;

  private final Provider<GetUserLabelsInteractor> getUserLabelsInteractorProvider;

  public RemoveLabelAutomationFactory(Provider<Gson> gsonProvider,
      Provider<RemoveLabelInteractor> removeLabelInteractorProvider,
      Provider<GetUserLabelsInteractor> getUserLabelsInteractorProvider) {
    this.gsonProvider = gsonProvider;
    this.removeLabelInteractorProvider = removeLabelInteractorProvider;
    this.getUserLabelsInteractorProvider = getUserLabelsInteractorProvider;
  }

  @Override
  public RemoveLabelAutomation get() {
    // Each call asks all three providers again and returns a new automation; whether the
    // dependencies are shared depends on how the providers are bound.
    return new RemoveLabelAutomation(gsonProvider.get(), removeLabelInteractorProvider.get(), getUserLabelsInteractorProvider.get());
  }

  public static Factory<RemoveLabelAutomation> create(Provider<Gson> gsonProvider,
      Provider<RemoveLabelInteractor> removeLabelInteractorProvider,
      Provider<GetUserLabelsInteractor> getUserLabelsInteractorProvider) {
    // Static entry that wraps the providers in a new factory without resolving any of them.
    return new RemoveLabelAutomationFactory(gsonProvider, removeLabelInteractorProvider, getUserLabelsInteractorProvider);
  }
}
