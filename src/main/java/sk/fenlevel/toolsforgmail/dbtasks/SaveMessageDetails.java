/*
 * Adds a message id to the automation queue table, starts a detail request for it, then calls
 * subscribeToMessages() on the view model. The request uses the same interactor as
 * LoadMessageDetails, but through the overload that takes a callback. That callback, IgnoreResult,
 * only null-checks the Result and returns Unit, so this class neither stores nor reports anything
 * from the request. Rows inserted here are read by LoadMessageDetails and removed by
 * SaveAndNotify.
 */
package sk.fenlevel.toolsforgmail.dbtasks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Queues a message for automation, requests its details in the background
 * and notifies the observer.
 */
public final class SaveMessageDetails extends sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase<java.lang.String> {

    private final sk.fenlevel.toolsforgmail.store.db.UserDatabase database;
    private final sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor interactor;
    private final sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel observer;


    public SaveMessageDetails(sk.fenlevel.toolsforgmail.store.db.UserDatabase userDatabase,
            sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor getMessageDetailInteractor,
            sk.fenlevel.toolsforgmail.rules.AutomationQueueViewModel creatorObserver) {
        Intrinsics.checkParameterIsNotNull(userDatabase, "userDatabase");
        Intrinsics.checkParameterIsNotNull(getMessageDetailInteractor, "getMessageDetailInteractor");
        Intrinsics.checkParameterIsNotNull(creatorObserver, "creatorObserver");

        this.database = userDatabase;
        this.interactor = getMessageDetailInteractor;
        this.observer = creatorObserver;
    }


    @Override
    public void execute(java.lang.String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // The queue row is written first, so it exists before the detail request starts and before
        // the observer runs. If the insert throws, neither of the later steps happens.
        this.database.createAutomatioQueuenDao().insert(new sk.fenlevel.toolsforgmail.store.db.entity.CreateAutomationQueueEntity(data));
        // The cast only gives the shared callback the exact Function1 type this overload expects.
        // Success and failure results are handled the same way.
        this.interactor.execute(data,
            (kotlin.jvm.functions.Function1<? super sk.fenlevel.toolsforgmail.rules.Result<? extends java.lang.Throwable,
                ? extends sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle>, kotlin.Unit>)
                IgnoreResult.INSTANCE);
        // The observer call is last, after the insert and after the interactor call has returned.
        this.observer.subscribeToMessages();
    }

    /**
     * Callback that discards the result of the message detail request.
     */
    final static class IgnoreResult extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<sk.fenlevel.toolsforgmail.rules.Result<? extends java.lang.Throwable, ? extends sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle>, kotlin.Unit> {
        /**
         * One shared instance is enough because the callback holds no state.
         */
        public static final IgnoreResult INSTANCE = new IgnoreResult();

        IgnoreResult() {
            // The 1 passed to Lambda is the arity, matching the single Result parameter of invoke.
            super(1);
        }


        public final void ignore(sk.fenlevel.toolsforgmail.rules.Result<? extends java.lang.Throwable, sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle> it) {
            // The non-null check is the only work done with the result, so a null result throws
            // instead of being ignored.
            Intrinsics.checkParameterIsNotNull(it, "it");
        }

        @Override
        public kotlin.Unit invoke(sk.fenlevel.toolsforgmail.rules.Result<? extends java.lang.Throwable, ? extends sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle> result) {
            // The raw cast lets invoke's wildcard-typed argument reach ignore(). The Unit returned
            // is what Function1 requires.
            ignore((sk.fenlevel.toolsforgmail.rules.Result) result);
            return kotlin.Unit.INSTANCE;
        }
    }
}
