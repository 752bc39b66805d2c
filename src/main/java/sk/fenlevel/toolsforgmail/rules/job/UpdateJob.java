/*
 * Syncs Gmail for each account that the account DAO's getAllInitialized returns. It schedules
 * itself either every 30 minutes on a connected network or once right away. The two tag constants
 * link the scheduler's requests to JobCreator, which turns either tag back into an UpdateJob.
 */
package sk.fenlevel.toolsforgmail.rules.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import timber.log.Timber;

import sk.fenlevel.toolsforgmail.extensions.ContextExtKt;
import sk.fenlevel.toolsforgmail.gmail.GmailSyncer;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

public final class UpdateJob extends Job {
  /**
   * Scheduler for jobs
   */
  public static final Scheduler scheduler = new Scheduler(null);
  @Override
  protected Result onRunJob(Params params) {
    Timber.d("Running update");
    for(AccountEntity entry: ContextExtKt.getApp(getContext()).getComponent().getDatabase().accountDao().getAllInitialized()) {
      // Each account's own component is looked up by its account name, so each sync runs with that
      // account's navigator.
      GmailSyncer.update(ContextExtKt.getComponent(ContextExtKt.getApp(getContext()), entry.getAccountName()).getNavigator());
    }

    // SUCCESS is returned once the loop finishes, whatever each update did.
    return Result.SUCCESS;
  }

  public static final class Scheduler {
    private Scheduler() {
    }

    public Scheduler(DefaultConstructorMarker marker) {
      this();
    }

    public final void scheduleUpdatePeriodic() {
      // Interval and flex are both 30 minutes, and the connected-network requirement is enforced.
      // setUpdateCurrent replaces an already scheduled request with this tag rather than adding
      // another one.
      new JobRequest.Builder(updateJobTagPeriodic).setRequiredNetworkType(JobRequest.NetworkType.CONNECTED).setRequirementsEnforced(true).setPeriodic(TimeUnit.MINUTES.toMillis(30), TimeUnit.MINUTES.toMillis(30)).setUpdateCurrent(true).build().schedule();
    }

    public final void scheduleUpdateNow() {
      // Starts as soon as possible and sets no network requirement.
      new JobRequest.Builder(updateJobTagRunNow).startNow().build().schedule();
    }
  }

  static final String updateJobTagPeriodic = "updateJobTagPeriodic";
  static final String updateJobTagRunNow = "updateJobTagRunNow";
}
