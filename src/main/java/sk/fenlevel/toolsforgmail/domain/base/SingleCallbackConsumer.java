/*
 * Consumer that forwards its argument to the stored function; NoParamSingleUseCase uses it for
 * both success values and errors.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class SingleCallbackConsumer implements Consumer {
   private final Function1 callback;

   SingleCallbackConsumer(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public final void accept(Object value) {
      this.callback.invoke(value);
   }
}
