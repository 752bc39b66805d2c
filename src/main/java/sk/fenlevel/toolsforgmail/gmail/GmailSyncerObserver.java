/*
 * Logs, then asks UpdateJob's scheduler for an immediate update on each label-change emission. A
 * single shared INSTANCE serves every subscription.
 */
package sk.fenlevel.toolsforgmail.gmail;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import sk.fenlevel.toolsforgmail.rules.job.UpdateJob;
import timber.log.Timber;

final class GmailSyncerObserver<T> implements Consumer<Unit> {
    static final GmailSyncerObserver INSTANCE = new GmailSyncerObserver();

    @Override
    public final void accept(Unit unit) {
        Timber.d("Label observer running");

        UpdateJob.scheduler.scheduleUpdateNow();
    }
}
