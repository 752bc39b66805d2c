package sk.fenlevel.toolsforgmail.rules.job;

import c.d.b.g_2;

import com.evernote.android.job.l;

import java.util.concurrent.TimeUnit;

import sk.fenlevel.toolsforgmail.extensions.ContextExtKt;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

/**
 * Updates every initialized account each time it runs, whether it was started now or by the
 * periodic schedule.
 */
public final class UpdateJob extends com.evernote.android.job.b_2 {
  /**
   * Scheduler for jobs
   */
  public static final Scheduler scheduler = new Scheduler(null);
  @Override
  protected b_3 a(a_2 params) {
    h.a.a_2.a("Running update");
    // Each account is updated through its own user component, looked up by account name. With no
    // initialized accounts nothing runs, and the job still succeeds.
    for(AccountEntity entry: ContextExtKt.getApp(f()).getComponent().getAppDatabase().accountDao().getAllInitialized()) {
      ContextExtKt.getUserComponent(ContextExtKt.getApp(f()), entry.getAccountName()).getUpdater().update();
    }

    // SUCCESS is returned whenever the loop completes; an exception from one update ends the run
    // before later accounts are reached.
    return b_3.SUCCESS;
  }

  public static final class Scheduler {
    private Scheduler() {
    }

    /**
     * The marker argument is ignored and only delegates to the private constructor.
     */
    public Scheduler(g_2 marker) {
      this();
    }

    public final void scheduleUpdatePeriodic() {
      // Both interval arguments are 30 minutes, which is 1,800,000 ms each.
      new l.b_2(updateJobTagPeriodic).a(l.c_2.CONNECTED).a(true).b(TimeUnit.MINUTES.toMillis(30), TimeUnit.MINUTES.toMillis(30)).b(true).b().B();
    }

    public final void scheduleUpdateNow() {
      new l.b_2(updateJobTagRunNow).a().b().B();
    }
  }

  /**
   * JobCreator matches on these exact values, so changing one stops jobs with the old tag from
   * being created.
   */
  static final String updateJobTagPeriodic = "updateJobTagPeriodic";
  static final String updateJobTagRunNow = "updateJobTagRunNow";
}
