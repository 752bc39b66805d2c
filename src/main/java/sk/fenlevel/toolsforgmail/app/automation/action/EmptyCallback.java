/*
 * A stateless no-argument callback that does nothing and returns Unit; the static INSTANCE can be
 * shared wherever such a callback is needed.
 */
package sk.fenlevel.toolsforgmail.app.automation.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class EmptyCallback
        implements Function0<Unit> {

    public static final EmptyCallback INSTANCE = new EmptyCallback();

    EmptyCallback() {
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
