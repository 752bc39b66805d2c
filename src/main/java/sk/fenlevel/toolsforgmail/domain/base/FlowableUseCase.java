/*
 * Base for use cases that turn input into a result delivered through a Flowable. execute(data,
 * onNext) disposes the previous subscription and wraps the synchronous execute(data) with
 * Flowable.fromCallable, so one value or an error is emitted. It routes that through the
 * IO-to-main transformer and stores the new subscription.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class FlowableUseCase<D, R> extends FlowableUseCaseBase<R> {
   public abstract R execute(D data);

   public final void execute(D data, Function1<? super R, Unit> onNext) {
      this.dispose();
      this.setDisposable(this.toFlowable(data).compose(this.getTransformer()).subscribe((Consumer)(new FlowableOnNextConsumer(onNext)), new Consumer<Throwable>() {
         @Override
         public void accept(Throwable error) {
            // A failed run delivers nothing to onNext.
         }
      }));
   }

   protected Flowable<R> toFlowable(final D data) {
      Flowable flowable = Flowable.fromCallable((Callable)(new Callable() {
         @Override
         public final R call() {
            return FlowableUseCase.this.execute(data);
         }
      }));
      return flowable;
   }
}
