/*
 * Dagger factory that builds a new ArchiveAction each time get is called. At that moment it takes
 * a Gson instance and a remove-label interactor from its two providers. The static create method
 * only wraps the constructor, and get delegates to createAutomation.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.interactor.RemoveLabelInteractor;

public final class ArchiveActionFactory implements Factory<ArchiveAction> {
    private final Provider<Gson> gsonProvider;
    private final Provider<RemoveLabelInteractor> removeLabelInteractorProvider;

    public ArchiveActionFactory(Provider<Gson> gsonProvider, Provider<RemoveLabelInteractor> removeLabelInteractorProvider) {
        this.gsonProvider = gsonProvider;
        this.removeLabelInteractorProvider = removeLabelInteractorProvider;
    }

    public static Factory<ArchiveAction> create(Provider<Gson> gsonProvider,
        Provider<RemoveLabelInteractor> removeLabelInteractorProvider) {
        return new ArchiveActionFactory(gsonProvider, removeLabelInteractorProvider);
    }

    @Override
    public ArchiveAction get() {
        return createAutomation();
    }

    public ArchiveAction createAutomation() {
        // Both providers are queried on every call, so whether actions share a Gson or an
        // interactor depends on how those providers are scoped.
        return new ArchiveAction(gsonProvider.get(), removeLabelInteractorProvider.get());
    }
}
