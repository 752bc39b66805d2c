package sk.fenlevel.toolsforgmail.rules.job;

import c.d.b.i;

import com.evernote.android.job.e_2;

public final class JobCreator implements e_2 {

  @Override
  public com.evernote.android.job.b_2 a(String tag) {
    i.b(tag, "tag");

    // Both known tags build the same job; any other tag returns null.
    switch (tag) {
      case UpdateJob.updateJobTagPeriodic:
        return new UpdateJob();
      case UpdateJob.updateJobTagRunNow:
        return new UpdateJob();
    }

    return null;
  }
}
