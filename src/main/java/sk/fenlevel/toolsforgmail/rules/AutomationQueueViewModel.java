/*
 * Republishes the message lists that the LoadMessageDetails interactor reports as a Flowable. The
 * constructor registers a callback with the interactor before it creates the BehaviorSubject. Each
 * non-null list the callback receives is pushed into that subject. getMessages exposes the
 * subject, and a new subscriber first gets the most recent list, then later ones.
 */
package sk.fenlevel.toolsforgmail.rules;

import java.util.List;
import sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class AutomationQueueViewModel {
    private final LoadMessageDetails interactor;

    private final io.reactivex.Flowable<List<MessageBundle>> messages;

    /**
     * Holds the last list pushed and replays it to each new subscriber; it is null until the
     * constructor passes the subscribeToMessages call.
     */
    private final io.reactivex.subjects.BehaviorSubject<List<MessageBundle>> creatorSubject;

    public AutomationQueueViewModel(final LoadMessageDetails getMessagesToCreateAutomationQueueInteractor) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(getMessagesToCreateAutomationQueueInteractor, "getMessagesToCreateAutomationQueueInteractor");
        this.interactor = getMessagesToCreateAutomationQueueInteractor;
        subscribeToMessages();

        this.creatorSubject = io.reactivex.subjects.BehaviorSubject.create();
        // LATEST keeps only the newest list for a subscriber that lags, dropping the ones in
        // between.
        io.reactivex.Flowable<List<MessageBundle>> flowable = creatorSubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST);

        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) flowable, "creatorSubject.toFlowabl\u2026kpressureStrategy.LATEST)");
        this.messages = flowable;
    }

    /**
     * Static accessor through which the local callback class reads the subject.
     */
    public static final io.reactivex.subjects.BehaviorSubject getCreatorSubject(AutomationQueueViewModel viewModel) {
        return viewModel.creatorSubject;
    }

    /**
     * Every call hands the interactor a new one-argument Kotlin function wrapping onMessages.
     */
    public final void subscribeToMessages() {
        class MessagesSubscriber extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            MessagesSubscriber() {
                super(1);
            }

            public final void onMessages(List<MessageBundle> messages) {
                // Null lists are skipped because RxJava 2 subjects reject null items.
                if (messages != null) {
                    // the subject does not exist yet while the constructor subscribes
                    if (getCreatorSubject(AutomationQueueViewModel.this) != null)
                        getCreatorSubject(AutomationQueueViewModel.this).onNext(messages);
                }
            }

            @Override
            public Object invoke(Object p1) {
                // Function1 entry point: casts the argument to the list type and returns Unit as
                // Kotlin expects.
                onMessages((List<MessageBundle>) p1);
                return kotlin.Unit.INSTANCE;
            }
        }
        interactor.execute(new MessagesSubscriber());
    }

    public final io.reactivex.Flowable<List<MessageBundle>> getMessages() {
        return this.messages;
    }
}
