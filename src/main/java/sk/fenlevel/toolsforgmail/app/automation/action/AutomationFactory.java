/*
 * Dagger factory for AddLabelAction that holds four providers. Each time get is called, it asks
 * every provider once and passes the results to a new AddLabelAction in a fixed order. Nothing is
 * cached here, so each call yields a separate action object.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;

public final class AutomationFactory implements Factory<AddLabelAction> {
    private final Provider<Gson> gsonProvider;

    private final Provider<AddLabelInteractor> addLabelInteractorProvider;

    private final Provider<GetUserLabelsInteractor> labelInteractorProvider;

    /**
     * Supplies the FindLabelInteractor, which becomes the fourth constructor argument.
     */
    private final Provider<FindLabelInteractor> markInteractorProvider;

    public AutomationFactory(Provider<Gson> gsonProvider, Provider<AddLabelInteractor> addLabelInteractorProvider, Provider<GetUserLabelsInteractor> labelInteractorProvider, Provider<FindLabelInteractor> markInteractorProvider) {
        this.gsonProvider = gsonProvider;
        this.addLabelInteractorProvider = addLabelInteractorProvider;
        this.labelInteractorProvider = labelInteractorProvider;
        this.markInteractorProvider = markInteractorProvider;
    }

    public static Factory<AddLabelAction> create(Provider<Gson> gsonProvider,
        Provider<AddLabelInteractor> addLabelInteractorProvider, Provider<GetUserLabelsInteractor> labelInteractorProvider, Provider<FindLabelInteractor> markInteractorProvider) {
        return new AutomationFactory(gsonProvider, addLabelInteractorProvider, labelInteractorProvider, markInteractorProvider);
    }

    @Override
    public AddLabelAction get() {
        return createAutomation();
    }

    public AddLabelAction createAutomation() {
        // Arguments go in the order Gson, add-label interactor, user-labels interactor, then
        // find-label interactor. If the AddLabelAction constructor is reordered, this call must
        // change with it.
        return new AddLabelAction(gsonProvider.get(), addLabelInteractorProvider.get(), labelInteractorProvider.get(), markInteractorProvider.get());
    }
}
