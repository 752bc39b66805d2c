/*
 * Typed Consumer that AsyncSingleUseCase uses to deliver the background result; accept() passes
 * the value to the stored callback.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class SingleResultConsumer<T> implements Consumer<T> {
   final Function1 callback;

   SingleResultConsumer(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public final void accept(T value) {
      this.callback.invoke(value);
   }
}
