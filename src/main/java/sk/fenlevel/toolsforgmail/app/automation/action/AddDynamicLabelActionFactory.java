/*
 * A Dagger factory for AddDynamicLabelAction. It keeps one provider for each constructor
 * dependency and builds a new action on every get() call, asking each provider for its value at
 * that moment.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.interactor.AddLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;

/**
 * The account name provider supplies the account that the action's variable edit view is bound to.
 */
public final class AddDynamicLabelActionFactory implements Factory<AddDynamicLabelAction> {
  private final Provider<Gson> gsonProvider;
  private final Provider<VariableLinkBuilder> textHelperProvider;
  private final Provider<AddLabelInteractor> addLabelProvider;
  private final Provider<FindLabelInteractor> createLabelProvider;
  private final Provider<String> accountNameProvider;

  public AddDynamicLabelActionFactory(Provider<Gson> gsonProvider,
      Provider<VariableLinkBuilder> textHelperProvider, Provider<AddLabelInteractor> addLabelProvider,
      Provider<FindLabelInteractor> createLabelProvider, Provider<String> accountNameProvider) {
    this.gsonProvider = gsonProvider;
    this.textHelperProvider = textHelperProvider;
    this.addLabelProvider = addLabelProvider;
    this.createLabelProvider = createLabelProvider;
    this.accountNameProvider = accountNameProvider;
  }//AddDynamicLabelActionFactory

  /**
   * Static entry point that only wraps the given providers. No action is built until get() is
   * called.
   */
  public static Factory<AddDynamicLabelAction> create(Provider<Gson> gsonProvider,
      Provider<VariableLinkBuilder> textHelperProvider, Provider<AddLabelInteractor> addLabelProvider,
      Provider<FindLabelInteractor> createLabelProvider, Provider<String> accountNameProvider) {
    return new AddDynamicLabelActionFactory(gsonProvider, textHelperProvider, addLabelProvider,
        createLabelProvider, accountNameProvider);
  }

  @Override public AddDynamicLabelAction get() {
    return provide();
  }//get

  /**
   * The providers are read in the order of the constructor's parameters: gson, text helper,
   * add-label interactor, find-label interactor, account name.
   */
  public AddDynamicLabelAction provide() {
    return new AddDynamicLabelAction(gsonProvider.get(), textHelperProvider.get(), addLabelProvider.get(),
        createLabelProvider.get(), accountNameProvider.get());
  }//provide
}//AddDynamicLabelActionFactory
