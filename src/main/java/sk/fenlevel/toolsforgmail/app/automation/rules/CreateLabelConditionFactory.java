/*
 * A Dagger factory that produces LabelRule instances and builds a new one on each get. Each call
 * resolves Gson, a GetUserLabelsInteractor and a FindLabelInteractor from three providers and
 * passes them to the LabelRule constructor in that order.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;

public final class CreateLabelConditionFactory implements Factory<LabelRule> {
    private final Provider<Gson> gsonProvider;
    private final Provider<GetUserLabelsInteractor> getUserLabelsInteractorProvider;
    /**
     * Supplies the FindLabelInteractor that becomes LabelRule's third constructor argument.
     */
    private final Provider<FindLabelInteractor> createLabelInteractorProvider;

    public CreateLabelConditionFactory(Provider<Gson> gsonProvider, Provider<GetUserLabelsInteractor> getUserLabelsInteractorProvider, Provider<FindLabelInteractor> createLabelInteractorProvider) {
        this.gsonProvider = gsonProvider;
        this.getUserLabelsInteractorProvider = getUserLabelsInteractorProvider;
        this.createLabelInteractorProvider = createLabelInteractorProvider;
    }

    /**
     * The argument order must match the LabelRule constructor: Gson, then the user-labels
     * interactor, then the find-label interactor.
     */
    public LabelRule createInstance() {
        return new LabelRule(
                gsonProvider.get(),
                (GetUserLabelsInteractor) getUserLabelsInteractorProvider.get(),
                (FindLabelInteractor) createLabelInteractorProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public static Factory<LabelRule> create(Provider<Gson> gsonProvider, Provider<GetUserLabelsInteractor> getUserLabelsInteractorProvider, Provider<FindLabelInteractor> createLabelInteractorProvider) {
        return new CreateLabelConditionFactory(gsonProvider, getUserLabelsInteractorProvider, createLabelInteractorProvider);
    }

    @Override
    public LabelRule get() {
        return createInstance();
    }
}
