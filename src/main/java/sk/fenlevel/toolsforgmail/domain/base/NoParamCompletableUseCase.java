/*
 * Base for use cases with no input and no result. execute(onSuccess) disposes any earlier run and
 * wraps the abstract execute() in a Completable that returns Unit. It applies the IO-to-main
 * transformer and stores the subscription, and onSuccess runs once the work completes.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class NoParamCompletableUseCase extends UseCaseBase {
   public abstract void execute();

   public final void execute(Function0<Unit> onSuccess) {
      this.dispose();
      this.setDisposable(this.toCompletable().compose(this.getTransformer()).subscribe((Action)(new CompletableOnSuccessAction(onSuccess)), new Consumer<Throwable>() {
         @Override
         public void accept(Throwable error) {
            // A failed run ends here without calling onSuccess.
         }
      }));
   }

   protected Completable toCompletable() {
      // Building the Completable runs nothing; execute() is called only when the chain is
      // subscribed.
      Completable completable = Completable.fromCallable((Callable)(new Callable<Object>() {
         public final void executeBody() {
            NoParamCompletableUseCase.this.execute();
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
