/*
 * A Dagger factory for LabelCondition. On each get it pulls Gson, a VariableLinkBuilder, a
 * GetVisibleLabelsInteractor and the account name from four providers and builds a new condition
 * from them. The constructor and create take the providers in the same order as the LabelCondition
 * constructor. The account name arrives through a plain String provider, so whichever String
 * binding is injected is used as the name without further checks.
 */
package sk.fenlevel.toolsforgmail.app.automation.rules;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.interactor.GetVisibleLabelsInteractor;

public final class LabelConditionFactory implements Factory<LabelCondition> {
    private final Provider<Gson> gsonProvider;
    private final Provider<VariableLinkBuilder> variableTextHelperProvider;
    private final Provider<GetVisibleLabelsInteractor> getAllLabelsInteractorProvider;
    /**
     * Whatever String this provider yields becomes the account name passed to the condition's
     * editor view.
     */
    private final Provider<String> accountNameProvider;

    public LabelConditionFactory(Provider<Gson> gsonProvider, Provider<VariableLinkBuilder> variableTextHelperProvider, Provider<GetVisibleLabelsInteractor> getAllLabelsInteractorProvider, Provider<String> accountNameProvider) {
        this.gsonProvider = gsonProvider;
        this.variableTextHelperProvider = variableTextHelperProvider;
        this.getAllLabelsInteractorProvider = getAllLabelsInteractorProvider;
        this.accountNameProvider = accountNameProvider;
    }

    /**
     * The casts only restate the providers' declared types; a fresh condition is built on every
     * call.
     */
    public LabelCondition createInstance() {
        return new LabelCondition(
                (Gson) gsonProvider.get(),
                (VariableLinkBuilder) variableTextHelperProvider.get(),
                (GetVisibleLabelsInteractor) getAllLabelsInteractorProvider.get(),
                (String) accountNameProvider.get());
    }

    /**
     * Stores the four providers without resolving any of them.
     */
    public static Factory<LabelCondition> create(Provider<Gson> gsonProvider, Provider<VariableLinkBuilder> variableTextHelperProvider, Provider<GetVisibleLabelsInteractor> getAllLabelsInteractorProvider, Provider<String> accountNameProvider) {
        return new LabelConditionFactory(gsonProvider, variableTextHelperProvider, getAllLabelsInteractorProvider, accountNameProvider);
    }

    @Override
    public LabelCondition get() {
        return createInstance();
    }
}
