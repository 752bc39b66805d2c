/*
 * Supplies the stop condition for repeatUntil in MessageLoader.toFlowable, reading the page
 * counter and the cursor that the stream shares with PageCursorSetter.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.BooleanSupplier;
import sk.fenlevel.toolsforgmail.options.GetMessagesOptions;

final class StopPredicate implements BooleanSupplier {
    final GetMessagesOptions options;
    final AtomicInteger pageCount;
    final AtomicReference pageCursor;

    StopPredicate(GetMessagesOptions options, AtomicInteger pageCount, AtomicReference pageCursor) {
        this.options = options;
        this.pageCount = pageCount;
        this.pageCursor = pageCursor;
    }

    @Override
    public final boolean getAsBoolean() {
        // getAndIncrement runs first, so the count rises on every check; e.g. with pages 3 the
        // checks see 1, 2 and 3 and stop after the third page, or earlier once the stored cursor
        // is null.
        return this.pageCount.getAndIncrement() >= this.options.getPages() || this.pageCursor.get() == null;
    }
}
