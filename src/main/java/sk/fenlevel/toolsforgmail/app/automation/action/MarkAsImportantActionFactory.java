/*
 * Dagger factory that builds a new MarkAsImportantAction each time get is called. It asks the
 * add-label interactor and Gson providers once per call. create is a static wrapper around the
 * constructor.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;

public final class MarkAsImportantActionFactory implements Factory<MarkAsImportantAction> {
    private final Provider<AddLabelInteractor> addLabelInteractorProvider;
    private final Provider<Gson> gsonProvider;

    public MarkAsImportantActionFactory(Provider<AddLabelInteractor> addLabelInteractorProvider, Provider<Gson> gsonProvider) {
        this.addLabelInteractorProvider = addLabelInteractorProvider;
        this.gsonProvider = gsonProvider;
    }

    public static Factory<MarkAsImportantAction> create(Provider<AddLabelInteractor> addLabelInteractorProvider, Provider<Gson> gsonProvider) {
        return new MarkAsImportantActionFactory(addLabelInteractorProvider, gsonProvider);
    }

    @Override
    public MarkAsImportantAction get() {
        return createAutomation();
    }

    public MarkAsImportantAction createAutomation() {
        // Provider results go interactor first, then Gson, matching the action's constructor
        // order.
        return new MarkAsImportantAction(addLabelInteractorProvider.get(), gsonProvider.get());
    }
}
