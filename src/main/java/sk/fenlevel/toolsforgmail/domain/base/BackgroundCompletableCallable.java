/*
 * Adapts a no-argument function into a Callable so that Completable.fromCallable can run it.
 * call() invokes the function, drops its value and returns Unit.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class BackgroundCompletableCallable<V> implements Callable<Object> {
   final Function0 background;

   BackgroundCompletableCallable(Function0 background) {
      this.background = background;
   }

   public final void runBackground() {
      this.background.invoke();
   }

   @Override
   public Object call() {
      this.runBackground();
      return Unit.INSTANCE;
   }
}
