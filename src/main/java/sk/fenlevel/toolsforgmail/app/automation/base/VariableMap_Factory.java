/*
 * Builds a MatchedModelFactory each time get() is called, passing it the map of template variable
 * providers by type key. BaseVariableViewModel uses that registry to turn a placeholder text into
 * a variable.
 */
package sk.fenlevel.toolsforgmail.app.automation.base;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable;

/**
 * Dagger factory for {@link MatchedModelFactory}, the registry of template variables by type key.
 */
public final class VariableMap_Factory implements Factory<MatchedModelFactory> {

    private final Provider<Map<String, Provider<TemplateVariable<?>>>> variablesProvider;

    public VariableMap_Factory(Provider<Map<String, Provider<TemplateVariable<?>>>> variablesProvider) {
        this.variablesProvider = variablesProvider;
    }

    @Override
    public MatchedModelFactory get() {
        // The map is fetched on every call rather than kept, so each new registry gets whatever
        // the provider returns then.
        return new MatchedModelFactory(variablesProvider.get());
    }

    public static Factory<MatchedModelFactory> create(Provider<Map<String, Provider<TemplateVariable<?>>>> variablesProvider) {
        return new VariableMap_Factory(variablesProvider);
    }
}
