/*
 * Dagger factory that constructs a new MarkAsReadAction on every get call. It takes a Gson and a
 * remove-label interactor from its providers at that moment. create only wraps the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;

public final class MarkAsReadActionFactory implements Factory<MarkAsReadAction> {
    private final Provider<Gson> gsonProvider;
    private final Provider<RemoveLabelInteractor> removeLabelInteractorProvider;

    public MarkAsReadActionFactory(Provider<Gson> gsonProvider, Provider<RemoveLabelInteractor> removeLabelInteractorProvider) {
        this.gsonProvider = gsonProvider;
        this.removeLabelInteractorProvider = removeLabelInteractorProvider;
    }

    public static Factory<MarkAsReadAction> create(Provider<Gson> gsonProvider,
        Provider<RemoveLabelInteractor> removeLabelInteractorProvider) {
        return new MarkAsReadActionFactory(gsonProvider, removeLabelInteractorProvider);
    }

    @Override
    public MarkAsReadAction get() {
        return createAutomation();
    }

    public MarkAsReadAction createAutomation() {
        // Gson comes before the interactor, the order the MarkAsReadAction constructor declares.
        // Providers are queried on each call, so sharing depends on how they are scoped.
        return new MarkAsReadAction(gsonProvider.get(), removeLabelInteractorProvider.get());
    }
}
