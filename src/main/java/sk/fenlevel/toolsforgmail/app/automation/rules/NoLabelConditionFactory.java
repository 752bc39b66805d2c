/*
 * A Dagger factory that builds a new NoLabelCondition on each get from providers of Gson, a
 * GetUserLabelsInteractor and a FindLabelInteractor. It takes the same set of providers as
 * CreateLabelConditionFactory and differs only in the class it constructs.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;

public final class NoLabelConditionFactory implements Factory<NoLabelCondition> {

    private final Provider<Gson> gsonProvider;
    private final Provider<GetUserLabelsInteractor> getUserLabelsInteractorProvider;
    /**
     * Its value becomes the createLabelInteractor argument of NoLabelCondition.
     */
    private final Provider<FindLabelInteractor> createLabelInteractorProvider;

    public NoLabelConditionFactory(Provider<Gson> gsonProvider, Provider<GetUserLabelsInteractor> getUserLabelsInteractorProvider, Provider<FindLabelInteractor> createLabelInteractorProvider) {
        this.gsonProvider = gsonProvider;
        this.getUserLabelsInteractorProvider = getUserLabelsInteractorProvider;
        this.createLabelInteractorProvider = createLabelInteractorProvider;
    }

    public NoLabelCondition createInstance() {

        // The arguments follow the NoLabelCondition constructor order, and each provider is
        // queried again on every call.
        return new NoLabelCondition(
                (Gson) this.gsonProvider.get(),
                this.getUserLabelsInteractorProvider.get(),
                (FindLabelInteractor) this.createLabelInteractorProvider.get()
        );
    }

    /**
     * Only wraps the providers; nothing is resolved until get runs.
     */
    public static Factory<NoLabelCondition> create(Provider<Gson> gsonProvider, Provider<GetUserLabelsInteractor> getUserLabelsInteractorProvider, Provider<FindLabelInteractor> createLabelInteractorProvider) {
        return new NoLabelConditionFactory(gsonProvider, getUserLabelsInteractorProvider, createLabelInteractorProvider);
    }

    @Override
    public NoLabelCondition get() {
        return createInstance();
    }
}
