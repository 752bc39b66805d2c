/*
 * Action that NoParamCompletableUseCase passes as its completion handler; run() calls the stored
 * onSuccess once the Completable completes.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;

final class CompletableOnSuccessAction implements Action {
   private final Function0 onSuccess;

   CompletableOnSuccessAction(Function0 onSuccess) {
      this.onSuccess = onSuccess;
   }

   @Override
   public final void run() {
      this.onSuccess.invoke();
   }
}
