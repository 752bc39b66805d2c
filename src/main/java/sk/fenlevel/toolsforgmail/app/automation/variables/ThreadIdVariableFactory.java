/*
 * Dagger factory that creates a new ThreadIdVariable on each get call, with Gson as its only
 * dependency; create wraps the Gson provider without calling it.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreadIdVariableFactory implements Factory<ThreadIdVariable> {
  private final Provider<Gson> gsonProvider;

  public ThreadIdVariableFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ThreadIdVariable get() {
    return new ThreadIdVariable(gsonProvider.get());
  }

  public static Factory<ThreadIdVariable> create(
      Provider<Gson> gsonProvider) {
    return new ThreadIdVariableFactory(gsonProvider);
  }
}
