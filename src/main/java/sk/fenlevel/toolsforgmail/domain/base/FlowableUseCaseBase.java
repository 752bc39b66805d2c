/*
 * Holds the one Disposable of a flowable use case and starts it empty, so dispose() works before
 * the first run. dispose() cancels the stored subscription if it is still active. setDisposable
 * replaces it, and getTransformer supplies the shared IO-to-main transformer.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.FlowableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public abstract class FlowableUseCaseBase<R> {
   private Disposable disposable;

   public FlowableUseCaseBase() {
      this.disposable = Disposables.empty();
   }

   protected final void dispose() {
      Disposable current = this.disposable;
      if(!current.isDisposed()) {
         this.disposable.dispose();
      }

   }

   protected final FlowableTransformer<R, R> getTransformer() {
      return (FlowableTransformer)FlowableIoMainTransformer.INSTANCE;
   }

   protected final void setDisposable(Disposable disposable) {
      this.disposable = disposable;
   }
}
