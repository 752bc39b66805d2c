/*
 * Dagger factory that creates a new GetRequestAction on each get call. It pulls a Gson, an OkHttp
 * client builder, a variable link builder and the account name string from its four providers. The
 * static create method only wraps the providers in a new factory.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;

public final class GetRequestActionFactory implements Factory<GetRequestAction> {
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;
    private final Provider<VariableLinkBuilder> variableTextHelperProvider;
    /**
     * Supplies the account name that the action passes to its URL editor view.
     */
    private final Provider<String> accountNameProvider;

    public GetRequestActionFactory(Provider<Gson> gsonProvider, Provider<OkHttpClient.Builder> okHttpBuilderProvider, Provider<VariableLinkBuilder> variableTextHelperProvider, Provider<String> accountNameProvider) {
        this.gsonProvider = gsonProvider;
        this.okHttpBuilderProvider = okHttpBuilderProvider;
        this.variableTextHelperProvider = variableTextHelperProvider;
        this.accountNameProvider = accountNameProvider;
    }

    public static Factory<GetRequestAction> create(Provider<Gson> gsonProvider,
        Provider<OkHttpClient.Builder> okHttpBuilderProvider, Provider<VariableLinkBuilder> variableTextHelperProvider, Provider<String> accountNameProvider) {
        return new GetRequestActionFactory(gsonProvider, okHttpBuilderProvider, variableTextHelperProvider, accountNameProvider);
    }

    @Override
    public GetRequestAction get() {
        return createAutomation();
    }

    public GetRequestAction createAutomation() {
        // The OkHttp builder handed over is the one save may add an authenticator to. Whether
        // actions share it depends on how that provider is scoped.
        return new GetRequestAction(gsonProvider.get(), okHttpBuilderProvider.get(), variableTextHelperProvider.get(), accountNameProvider.get());
    }
}
