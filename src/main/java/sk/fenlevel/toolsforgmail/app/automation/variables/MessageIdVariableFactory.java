/*
 * Creates MessageIdVariable objects for dependency injection from a Gson provider.
 */
package sk.fenlevel.toolsforgmail.app.automation.variables;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageIdVariableFactory implements Factory<MessageIdVariable> {
  private final Provider<Gson> gsonProvider;

  public MessageIdVariableFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MessageIdVariable get() {
    // No instance is reused: each get call builds a new variable around the Gson the provider
    // returns at that time.
    return new MessageIdVariable(gsonProvider.get());
  }

  public static Factory<MessageIdVariable> create(Provider<Gson> gsonProvider) {
    return new MessageIdVariableFactory(gsonProvider);
  }
}
