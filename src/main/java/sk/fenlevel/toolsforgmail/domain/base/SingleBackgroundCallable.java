/*
 * Callable used by AsyncSingleUseCase; call() returns whatever the stored background function
 * returns, and that becomes the Single's value.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

final class SingleBackgroundCallable implements Callable {
   final Function0 background;

   SingleBackgroundCallable(Function0 background) {
      this.background = background;
   }

   @Override
   public final Object call() {
      return this.background.invoke();
   }
}
