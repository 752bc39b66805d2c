/*
 * Holds the one Disposable of a single use case and starts it empty, so the first dispose() has
 * something to check. SingleUseCase and NoParamSingleUseCase call dispose() before setDisposable,
 * so a new run cancels the one it replaces. getTransformer supplies the shared IO-to-main
 * transformer.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public abstract class SingleUseCaseBase<R> {
   private Disposable disposable;

   public SingleUseCaseBase() {
      this.disposable = Disposables.empty();
   }

   protected final void dispose() {
      Disposable current = this.disposable;
      if(!current.isDisposed()) {
         this.disposable.dispose();
      }

   }

   protected final SingleTransformer<R, R> getTransformer() {
      return (SingleTransformer)SingleIoMainTransformer.INSTANCE;
   }

   protected final void setDisposable(Disposable disposable) {
      this.disposable = disposable;
   }
}
