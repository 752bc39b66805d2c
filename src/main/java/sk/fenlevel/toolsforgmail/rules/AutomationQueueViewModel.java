package sk.fenlevel.toolsforgmail.rules;

import java.util.List;
import sk.fenlevel.toolsforgmail.dbtasks.LoadMessageDetails;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;

public final class AutomationQueueViewModel {
    private final LoadMessageDetails interactor;

    private final b.b.f_2<List<MessageBundle>> messages;

    private final b.b.i.a_2<List<MessageBundle>> creatorSubject;

    /**
     * Constructing the view model starts the interactor subscription at once.
     */
    public AutomationQueueViewModel(final LoadMessageDetails getMessagesToCreateAutomationQueueInteractor) {
        c.d.b.i.b(getMessagesToCreateAutomationQueueInteractor, "getMessagesToCreateAutomationQueueInteractor");
        this.interactor = getMessagesToCreateAutomationQueueInteractor;
        // Runs before creatorSubject is assigned, so lists delivered during this call are not
        // forwarded.
        subscribeToMessages();

        this.creatorSubject = b.b.i.a_2.b();
        // messages is built from creatorSubject, so it carries only lists that onMessages
        // forwarded; null lists are dropped.
        b.b.f_2<List<MessageBundle>> flowable = creatorSubject.a(b.b.a_2.LATEST);

        c.d.b.i.a((Object) flowable, "creatorSubject.toFlowabl\u2026kpressureStrategy.LATEST)");
        this.messages = flowable;
    }

    /**
     * Lets the local subscriber class reach the private subject.
     */
    public static final b.b.i.a_2 getCreatorSubject(AutomationQueueViewModel viewModel) {
        return viewModel.creatorSubject;
    }

    public final void subscribeToMessages() {
        class MessagesSubscriber extends c.d.b.j implements c.d.a.b_2 {
            MessagesSubscriber() {
                super(1);
            }

            public final void onMessages(List<MessageBundle> messages) {
                if (messages != null) {
                    // the subject does not exist yet while the constructor subscribes
                    if (getCreatorSubject(AutomationQueueViewModel.this) != null)
                        getCreatorSubject(AutomationQueueViewModel.this).c_(messages);
                }
            }

            @Override
            public Object a(Object p1) {
                // p1 is cast to a list of bundles; any other type throws ClassCastException.
                onMessages((List<MessageBundle>) p1);
                return c.g_2.a;
            }
        }
        interactor.execute(new MessagesSubscriber());
    }

    public final b.b.f_2<List<MessageBundle>> getMessages() {
        return this.messages;
    }
}
