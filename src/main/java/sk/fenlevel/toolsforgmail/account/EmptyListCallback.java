/*
 * Stateless callback of one argument, shared through INSTANCE, that only rejects a null message
 * list and returns Unit.
 */
package sk.fenlevel.toolsforgmail.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

final class EmptyListCallback extends Lambda implements Function1 {
    public static final EmptyListCallback INSTANCE = new EmptyListCallback();

    EmptyListCallback() {
        // Arity 1 matches the Function1 contract.
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-List argument fails this cast with ClassCastException.
        accept((List) p1);
        return Unit.INSTANCE;
    }

    public final void accept(List<MessageBundle> messages) {
        // Throws when messages is null; otherwise the list is ignored.
        Intrinsics.checkParameterIsNotNull(messages, "it");
    }
}
