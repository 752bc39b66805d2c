/*
 * Shared transformer that makes a Single subscribe on the AppSchedulers IO scheduler and deliver
 * on its main scheduler. The static initializer creates the single instance, which
 * SingleUseCaseBase.getTransformer() returns cast to the result type.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import sk.fenlevel.toolsforgmail.schedulers.AppSchedulers;

final class SingleIoMainTransformer<Upstream, Downstream> implements SingleTransformer {
   public static final SingleIoMainTransformer INSTANCE;

   static {
      SingleIoMainTransformer instance = new SingleIoMainTransformer<>();
      INSTANCE = instance;
   }

   @Override
   public SingleSource apply(Single upstream) {
      return (SingleSource)this.applySchedulers(upstream);
   }

   public final Single applySchedulers(Single it) {
      AppSchedulers.Companion schedulers = AppSchedulers.Companion;
      return it.subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
   }
}
