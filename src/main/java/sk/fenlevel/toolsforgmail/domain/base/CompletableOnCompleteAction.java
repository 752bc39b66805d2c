/*
 * Action that CompletableUseCase passes as its completion handler; run() invokes the stored
 * function when the Completable finishes.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;

final class CompletableOnCompleteAction implements Action {
   private final Function0 onComplete;

   CompletableOnCompleteAction(Function0 onComplete) {
      this.onComplete = onComplete;
   }

   @Override
   public final void run() {
      this.onComplete.invoke();
   }
}
