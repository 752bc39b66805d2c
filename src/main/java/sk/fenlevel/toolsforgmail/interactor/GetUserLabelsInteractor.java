/*
 * Returns the labels whose type is exactly "user", using the local label table as a cache. Only
 * when the table is empty are all labels fetched from the mail repository and inserted; the type
 * filter is then applied in memory.
 */
package sk.fenlevel.toolsforgmail.interactor;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public final class GetUserLabelsInteractor extends sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase<List<LabelEntity>> {
   private final sk.fenlevel.toolsforgmail.queue.MailRepository emailService;
   private final UserDatabase userDatabase;

   public GetUserLabelsInteractor(sk.fenlevel.toolsforgmail.queue.MailRepository emailService, UserDatabase userDatabase) {
      super();
      this.emailService = emailService;
      this.userDatabase = userDatabase;
   }

   public List<LabelEntity> getUserLabels() {
      List<LabelEntity> labels = this.userDatabase.labelDao().getAll();
      if(labels.isEmpty()) {
         // nothing cached yet: load the labels from the server and store them
         labels = this.emailService.getLabels();
         this.userDatabase.labelDao().insertAll(labels);
      }

      // The cache keeps every label type while the result keeps only user ones, e.g. cached labels
      // typed system, user, user yield a two-element list.
      List<LabelEntity> userLabels = new ArrayList<>();
      for(LabelEntity label : labels) {
         if(Intrinsics.areEqual((Object)label.getType(), (Object)"user")) {
            userLabels.add(label);
         }
      }

      return userLabels;
   }

   @Override
   public List<LabelEntity> execute() {
      return this.getUserLabels();
   }
}
