/*
 * A shared no-op callback: INSTANCE can be used wherever a zero-argument function is required, and
 * invoke only returns Unit.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DoNothing extends Lambda implements Function0 {
  public static final DoNothing INSTANCE = new DoNothing();

  @Override
  public Object invoke() {
    run();
    return Unit.INSTANCE;
  }

  public final void run() {
    //nothing
  }

  DoNothing() {
    super(0);
  }
}
