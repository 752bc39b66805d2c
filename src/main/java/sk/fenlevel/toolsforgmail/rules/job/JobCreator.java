/*
 * Maps job tags to job instances for the job library. Both update tags produce a new UpdateJob,
 * and any other tag yields null.
 */
package sk.fenlevel.toolsforgmail.rules.job;

import com.evernote.android.job.Job;

import kotlin.jvm.internal.Intrinsics;

public final class JobCreator implements com.evernote.android.job.JobCreator {

  @Override
  public Job create(String tag) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");

    switch (tag) {
      case UpdateJob.updateJobTagPeriodic:
        return new UpdateJob();
      case UpdateJob.updateJobTagRunNow:
        return new UpdateJob();
    }

    return null;
  }
}
