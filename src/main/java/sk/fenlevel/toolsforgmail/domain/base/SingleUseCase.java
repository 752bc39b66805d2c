/*
 * Base for use cases that map input to one result, such as AutomationToggler. execute(data,
 * onSuccess) disposes any earlier run and wraps the abstract execute(data) in a Single. It applies
 * the IO-to-main transformer and keeps the subscription for the next call to cancel. An
 * IOException declared by execute becomes the Single's error through fromCallable.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class SingleUseCase<D, R> extends SingleUseCaseBase<R> {
   public abstract R execute(D data) throws IOException;

   public final void execute(D data, Function1<? super R, Unit> onSuccess) {
      this.dispose();
      this.setDisposable(this.toSingle(data).compose(this.getTransformer()).subscribe((Consumer)(new SingleOnSuccessConsumer(onSuccess)), new Consumer<Throwable>() {
         @Override
         public void accept(Throwable error) {
            // A failed run ends here without calling onSuccess.
         }
      }));
   }

   protected Single<R> toSingle(final D data) {
      Single single = Single.fromCallable((Callable)(new Callable() {
         @Override
         public final R call() throws IOException {
            return SingleUseCase.this.execute(data);
         }
      }));
      return single;
   }
}
