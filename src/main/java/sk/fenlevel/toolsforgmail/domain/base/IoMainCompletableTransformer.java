/*
 * Shared transformer that makes a Completable subscribe on the AppSchedulers IO scheduler and
 * signal completion on its main scheduler. The static initializer creates the single instance,
 * which UseCaseBase.getTransformer() returns to every completable use case.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import sk.fenlevel.toolsforgmail.schedulers.AppSchedulers;

final class IoMainCompletableTransformer implements CompletableTransformer {
   public static final IoMainCompletableTransformer INSTANCE;

   static {
      IoMainCompletableTransformer instance = new IoMainCompletableTransformer();
      INSTANCE = instance;
   }

   @Override
   public CompletableSource apply(Completable upstream) {
      return (CompletableSource)this.applySchedulers(upstream);
   }

   public final Completable applySchedulers(Completable it) {
      AppSchedulers.Companion schedulers = AppSchedulers.Companion;
      return it.subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
   }
}
