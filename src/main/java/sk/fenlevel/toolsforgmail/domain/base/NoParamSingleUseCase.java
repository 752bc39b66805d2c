/*
 * Base for use cases with no input that produce one value. Both execute overloads dispose the
 * earlier run, wrap the abstract execute() with Single.fromCallable, apply the IO-to-main
 * transformer and store the new subscription. The one-argument form drops errors, while the
 * two-argument form passes the Throwable to onError.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class NoParamSingleUseCase<R> extends SingleUseCaseBase<R> {
   public abstract R execute();

   public final void execute(Function1<? super R, Unit> onSuccess) {
      this.dispose();
      // This overload ignores errors from the subscription.
      this.setDisposable(this.toSingle().compose(this.getTransformer()).subscribe((Consumer)(new SingleCallbackConsumer(onSuccess)), new Consumer<Throwable>() {
         @Override
         public void accept(Throwable throwable) {
         }
      }));
   }

   public final void execute(Function1<? super R, Unit> onSuccess, Function1<? super Throwable, Unit> onError) {
      this.dispose();
      // Both handlers use the same forwarding consumer, so onError receives the Throwable
      // unchanged on the main scheduler.
      this.setDisposable(this.toSingle().compose(this.getTransformer()).subscribe((Consumer)(new SingleCallbackConsumer(onSuccess)), (Consumer)(new SingleCallbackConsumer(onError))));
   }

   protected Single<R> toSingle() {
      Single single = Single.fromCallable((Callable)(new Callable() {
         @Override
         public final R call() {
            return NoParamSingleUseCase.this.execute();
         }
      }));
      return single;
   }
}
