/*
 * Runs any background function as a Single on the shared IO-to-main transformer and passes its
 * value to a callback. Each executeAsync call starts its own subscription, which is not stored in
 * the inherited disposable.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AsyncSingleUseCase<T> extends SingleUseCaseBase<T> {
   public final void executeAsync(final Function0<? extends T> background, final Function1<? super T, Unit> callback) {
      Single.fromCallable((Callable)(new SingleBackgroundCallable(background))).compose(this.getTransformer()).subscribe((Consumer)(new SingleResultConsumer(callback)), new Consumer<Throwable>() {
         @Override
         public void accept(Throwable error) {
            // A failed run ends here without calling callback.
         }
      });
   }
}
