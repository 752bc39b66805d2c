package sk.fenlevel.toolsforgmail.gmail;

import kotlin.Unit;
import sk.fenlevel.toolsforgmail.rules.job.UpdateJob;

/**
 * Shared stateless instance. Each label change event asks UpdateJob to run at once.
 */
final class GmailSyncerObserver<T> implements b.b.d.e_2<Unit> {
    static final GmailSyncerObserver INSTANCE = new GmailSyncerObserver();

    @Override
    public final void a(Unit unit) {
        h.a.a_2.a("Label observer running");

        UpdateJob.scheduler.runNow();
    }
}
