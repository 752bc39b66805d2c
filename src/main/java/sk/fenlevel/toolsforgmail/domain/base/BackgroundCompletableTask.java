/*
 * Runs a background function as a Completable through the IO-to-main transformer with a bare
 * subscribe(), so no callback follows and nothing is stored.
 */
package sk.fenlevel.toolsforgmail.domain.base;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackgroundCompletableTask extends UseCaseBase {
   public final void executeInBackground(Function0<Unit> background) {
      Completable.fromCallable((Callable)(new BackgroundCompletableCallable(background))).compose(this.getTransformer()).subscribe();
   }
}
