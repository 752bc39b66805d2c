package sk.fenlevel.toolsforgmail.interactor2;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Consumer;
import sk.fenlevel.toolsforgmail.options.GetMessagesResponse;

/**
 * Stores the pagination cursor of each response so the next round of MessageLoader.toFlowable
 * requests the following page.
 */
final class PageCursorSetter<T> implements Consumer<GetMessagesResponse> {
    final AtomicReference pageCursor;

    PageCursorSetter(AtomicReference pageCursor) {
        this.pageCursor = pageCursor;
    }

    @Override
    public final void accept(GetMessagesResponse it) {
        this.pageCursor.set(it.getPagination());
    }
}
