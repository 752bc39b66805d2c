/*
 * Shared transformer that makes a Flowable subscribe on the AppSchedulers IO scheduler and emit on
 * its main scheduler. The static initializer creates one instance, which
 * FlowableUseCaseBase.getTransformer() returns cast to the caller's element type.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import org.reactivestreams.Publisher;
import sk.fenlevel.toolsforgmail.schedulers.AppSchedulers;

final class FlowableIoMainTransformer<Upstream, Downstream> implements FlowableTransformer {
   public static final FlowableIoMainTransformer INSTANCE;

   static {
      FlowableIoMainTransformer instance = new FlowableIoMainTransformer<>();
      INSTANCE = instance;
   }

   @Override
   public Publisher apply(Flowable upstream) {
      return (Publisher)this.applySchedulers(upstream);
   }

   public final Flowable applySchedulers(Flowable it) {
      AppSchedulers.Companion schedulers = AppSchedulers.Companion;
      return it.subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
   }
}
