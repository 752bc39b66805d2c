/*
 * Dagger factory that produces a new MarkAsSpamAction on each get call from its add-label
 * interactor and Gson providers. The static create method wraps the constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;

public final class MarkAsSpamActionFactory implements Factory<MarkAsSpamAction> {
    private final Provider<AddLabelInteractor> addLabelInteractorProvider;
    private final Provider<Gson> gsonProvider;

    public MarkAsSpamActionFactory(Provider<AddLabelInteractor> addLabelInteractorProvider, Provider<Gson> gsonProvider) {
        this.addLabelInteractorProvider = addLabelInteractorProvider;
        this.gsonProvider = gsonProvider;
    }

    public static Factory<MarkAsSpamAction> create(Provider<AddLabelInteractor> addLabelInteractorProvider, Provider<Gson> gsonProvider) {
        return new MarkAsSpamActionFactory(addLabelInteractorProvider, gsonProvider);
    }

    @Override
    public MarkAsSpamAction get() {
        return createAutomation();
    }

    public MarkAsSpamAction createAutomation() {
        // Interactor first, then Gson, matching the action's constructor. Each call queries both
        // providers, so whether instances are shared follows the providers' scoping.
        return new MarkAsSpamAction(addLabelInteractorProvider.get(), gsonProvider.get());
    }
}
