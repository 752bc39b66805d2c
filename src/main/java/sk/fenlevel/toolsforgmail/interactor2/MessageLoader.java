/*
 * Lists messages from the mail repository page by page using its pagination cursor. It then turns
 * each listed stub into a full bundle through GetMessageDetailInteractor, which reads the database
 * or fetches and stores the message. execute() gathers every requested page into one list in a
 * single blocking pass. toFlowable() emits one list per page and keeps the cursor and page count
 * in atomics that PageCursorSetter and StopPredicate update. In both paths, stubs whose lookup
 * yields no Result.Value are dropped.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import sk.fenlevel.toolsforgmail.options.GetMessagesOptions;
import sk.fenlevel.toolsforgmail.options.GetMessagesResponse;
import sk.fenlevel.toolsforgmail.options.MessageStub;
import sk.fenlevel.toolsforgmail.domain.base.FlowableUseCase;
import sk.fenlevel.toolsforgmail.queue.MailRepository;
import sk.fenlevel.toolsforgmail.rules.Result;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class MessageLoader extends FlowableUseCase<GetMessagesOptions, List<? extends MessageBundle>> {
    private final MailRepository emailService;
    private final GetMessageDetailInteractor messageDetailInteractor;

    public MessageLoader(MailRepository emailService, GetMessageDetailInteractor getMessageDetailInteractor) {
        super();
        this.emailService = emailService;
        this.messageDetailInteractor = getMessageDetailInteractor;
    }

    @Override
    public List<MessageBundle> execute(GetMessagesOptions data) {
        // Stubs from every page accumulate here before any detail is fetched.
        List messages = (List) (new ArrayList());
        String pageCursor = (String) null;
        int page = 1;

        // Collects message stubs page by page, following the pagination cursor
        for (int pages = data.getPages(); page <= pages; ++page) {
            // The copy keeps the first two fields from data and replaces only the cursor, which is
            // null for the first page.
            GetMessagesResponse response = emailService.getMessages(data.copy(data.getPerPage(), data.getPages(), pageCursor));
            messages.addAll((Collection) response.getMessages());
            // The returned cursor feeds the next request; e.g. with pages 3, cursors c1 and c2
            // lead to three requests, while a null cursor after the second page stops the loop at
            // two.
            pageCursor = response.getPagination();
            if (pageCursor == null) {
                break;
            }
        }

        // Details are fetched one stub at a time, after listing ends, in listing order.
        return fetchDetails(messages);
    }

    // Loads the detail of every stub and keeps only the successful results
    private final List<MessageBundle> fetchDetails(List<MessageStub> messages) {
        Iterable source = (Iterable) messages;
        // The initial capacity is the stub count because the source is a collection; the default
        // of 10 applies only to non-collections.
        Collection destination = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10)));
        Iterator iterator = source.iterator();

        while (true) {
            while (iterator.hasNext()) {
                Object item = iterator.next();
                MessageStub it = (MessageStub) item;
                // Each lookup checks the database first and calls the mail repository only on a
                // miss.
                Result detail = messageDetailInteractor.execute(it.getId());
                destination.add(detail);
            }

            // The results list becomes the source of a second pass that filters and unwraps; the
            // outer loops run only once because the inner block returns.
            source = (Iterable) ((List) destination);
            destination = (Collection) (new ArrayList());
            iterator = source.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Result it = (Result) element;
                    MessageBundle bundle = null;
                    // Anything other than Result.Value, and any Value holding null, is skipped,
                    // e.g. five stubs with one non-Value result give four bundles.
                    if (!(it instanceof Result.Value)) {
                        it = (Result) null;
                    }

                    Result.Value value = (Result.Value) it;
                    if (value != null) {
                        MessageBundle valueBundle = (MessageBundle) value.getValue();
                        if (valueBundle != null) {
                            bundle = valueBundle;
                        }
                    }

                    if (bundle != null) {
                        destination.add(bundle);
                    }
                }

                return (List) destination;
            }
        }
    }

    // Emits one page of message details at a time until the requested pages are loaded or no next page exists
    @Override
    protected Flowable<List<? extends MessageBundle>> toFlowable(GetMessagesOptions data) {
        // The cursor and the counter are created once per toFlowable call, not per subscription,
        // so two subscribers to the same Flowable share them.
        AtomicReference pageCursor = new AtomicReference();
        AtomicInteger pageCount = new AtomicInteger(1);
        // Each round starts from a single item, and map requests a page with the cursor current at
        // that moment, which is null on the first round.
        Flowable flowable = Flowable.just(true).map((Function) (new Function<Boolean, GetMessagesResponse>() {
            @Override
            public GetMessagesResponse apply(Boolean it) {
                // doOnNext stores this response's cursor before the next round begins, so the
                // following map call requests the next page.
                return emailService.getMessages(data.copy(data.getPerPage(), data.getPages(), (String) pageCursor.get()));
            }
        })).doOnNext((Consumer) (new PageCursorSetter(pageCursor))).flatMap((Function) (new Function<GetMessagesResponse, Flowable<List<MessageBundle>>>() {
            @Override
            public Flowable<List<MessageBundle>> apply(final GetMessagesResponse list) {
                // fromCallable defers the detail lookups until subscription and emits this page's
                // bundles as one list.
                return Flowable.fromCallable((Callable) (new Callable<List<MessageBundle>>() {
                    @Override
                    public List<MessageBundle> call() {
                        return fetchDetails(list.getMessages());
                    }
                }));
            }
        })).repeatUntil((BooleanSupplier) (new StopPredicate(data, pageCount, pageCursor)));
        // repeatUntil resubscribes the whole chain after each page completes until StopPredicate
        // returns true, e.g. pages 3 yields three lists unless a null cursor ends the stream
        // sooner.
        return flowable;
    }
}
