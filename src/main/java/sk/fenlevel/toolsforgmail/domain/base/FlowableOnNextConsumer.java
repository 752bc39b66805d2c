/*
 * Consumer that FlowableUseCase passes as its onNext handler; each emitted value is forwarded to
 * the stored function.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class FlowableOnNextConsumer implements Consumer {
   private final Function1 onNext;

   FlowableOnNextConsumer(Function1 onNext) {
      this.onNext = onNext;
   }

   @Override
   public final void accept(Object value) {
      this.onNext.invoke(value);
   }
}
