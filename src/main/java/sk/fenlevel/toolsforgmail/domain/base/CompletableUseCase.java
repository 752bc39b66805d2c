/*
 * Base for use cases that take input and return no value. Subclasses implement the synchronous
 * execute(data). execute(data, onComplete) first disposes any earlier run, then wraps the body in
 * a Completable and applies the IO-to-main transformer. It keeps the new subscription so that the
 * next call can cancel it.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class CompletableUseCase<D> extends UseCaseBase {
   public abstract void execute(D data);

   public final void execute(D data, Function0<Unit> onComplete) {
      this.dispose();
      this.setDisposable(this.toCompletable(data).compose(this.getTransformer()).subscribe((Action)(new CompletableOnCompleteAction(onComplete)), new Consumer<Throwable>() {
         @Override
         public void accept(Throwable error) {
            // A failed run ends here without calling onComplete.
         }
      }));
   }

   protected Completable toCompletable(final D data) {
      // fromCallable needs a return value, hence Unit. An exception thrown by execute(data)
      // becomes the Completable's error.
      Completable completable = Completable.fromCallable((Callable)(new Callable<Object>() {
         public final void executeBody() {
            CompletableUseCase.this.execute(data);
         }

         @Override
         public Object call() {
            this.executeBody();
            return Unit.INSTANCE;
         }
      }));
      return completable;
   }
}
