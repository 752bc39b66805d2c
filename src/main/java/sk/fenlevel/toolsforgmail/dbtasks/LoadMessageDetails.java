/*
 * Builds a list of message bundles for the message ids held in the automation queue table. load()
 * reads every queue row and asks the detail interactor for each row's message id, one row at a
 * time. It keeps only the bundles from successful results. execute() just delegates to load(), so
 * callers going through the base use case get the same list typed as Object. Rows in this table
 * are inserted by SaveMessageDetails and deleted by SaveAndNotify.
 */
package sk.fenlevel.toolsforgmail.dbtasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the details of every queued message; messages whose details fail to load are skipped.
 */
public final class LoadMessageDetails extends sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase {

    private final sk.fenlevel.toolsforgmail.store.db.UserDatabase database;
    private final sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor interactor;


    public LoadMessageDetails(sk.fenlevel.toolsforgmail.store.db.UserDatabase userDatabase,
            sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor getMessageDetailInteractor) {
        // Both dependencies are checked here, so a missing binding fails when the use case is
        // built rather than later inside load().
        Intrinsics.checkParameterIsNotNull(userDatabase, "userDatabase");
        Intrinsics.checkParameterIsNotNull(getMessageDetailInteractor, "getMessageDetailInteractor");

        this.database = userDatabase;
        this.interactor = getMessageDetailInteractor;
    }


    public java.util.List<sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle> load() {
        // The result of getAll() is checked for null before the loop, so a null from the DAO
        // throws here instead of returning an empty list.
        java.util.List<sk.fenlevel.toolsforgmail.store.db.entity.CreateAutomationQueueEntity> all = this.database.createAutomatioQueuenDao().getAll();
        Intrinsics.checkExpressionValueIsNotNull(all, "userDatabase.createAutomatioQueuenDao().all");
        Collection<sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle> bundles = new ArrayList<>();
        // Rows are handled in the order getAll() returns them, and each interactor call returns
        // its Result before the next row starts. For three rows where the second fails, the list
        // holds the first and third bundles in that order. An empty queue gives an empty list.
        for (sk.fenlevel.toolsforgmail.store.db.entity.CreateAutomationQueueEntity entity : all) {
            sk.fenlevel.toolsforgmail.rules.Result<java.lang.Throwable, sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle> result =
                    this.interactor.execute(entity.getMessageId());
            sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle bundle;
            if (result instanceof sk.fenlevel.toolsforgmail.rules.Result.Error) {
                bundle = null;
            } else {
                // A Result that is neither Error nor Value throws here, which aborts the whole
                // load and discards the bundles already collected.
                if (!(result instanceof sk.fenlevel.toolsforgmail.rules.Result.Value)) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                bundle = (sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle) ((sk.fenlevel.toolsforgmail.rules.Result.Value) result).getValue();
            }
            if (bundle != null) {
                bundles.add(bundle);
            }
        }
        // The cast holds because bundles is always the ArrayList created above.
        return (List<sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle>) bundles;
    }


    @Override
    public java.lang.Object execute() {
        return load();
    }
}
