/*
 * Holds the one Disposable of a completable use case and starts it empty. CompletableUseCase and
 * NoParamCompletableUseCase dispose the stored run before setDisposable overwrites it, so only the
 * latest run stays active. getTransformer supplies the shared IO-to-main completable transformer.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.CompletableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public abstract class UseCaseBase {
   private Disposable disposable;

   public UseCaseBase() {
      this.disposable = Disposables.empty();
   }

   protected final void dispose() {
      Disposable current = this.disposable;
      if(!current.isDisposed()) {
         this.disposable.dispose();
      }

   }

   protected final CompletableTransformer getTransformer() {
      return (CompletableTransformer)IoMainCompletableTransformer.INSTANCE;
   }

   protected final void setDisposable(Disposable disposable) {
      this.disposable = disposable;
   }
}
