/*
 * Consumer that SingleUseCase passes as its success handler; accept() hands the Single's value to
 * the stored onSuccess function.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class SingleOnSuccessConsumer implements Consumer {
   private final Function1 onSuccess;

   SingleOnSuccessConsumer(Function1 onSuccess) {
      this.onSuccess = onSuccess;
   }

   @Override
   public final void accept(Object value) {
      this.onSuccess.invoke(value);
   }
}
