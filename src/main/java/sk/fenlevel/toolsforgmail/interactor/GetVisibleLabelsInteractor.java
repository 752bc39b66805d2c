/*
 * Returns every label except those whose name equals Labels.Hidden's name. Labels are read from
 * the local table, and only when that table is empty are all labels fetched from the mail
 * repository and cached first. Unlike the user-label query, labels of every type pass the filter.
 */
package sk.fenlevel.toolsforgmail.interactor;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.model.Labels;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public final class GetVisibleLabelsInteractor extends sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase {
   private final sk.fenlevel.toolsforgmail.queue.MailRepository emailService;
   private final UserDatabase userDatabase;

   public GetVisibleLabelsInteractor(sk.fenlevel.toolsforgmail.queue.MailRepository emailService, UserDatabase userDatabase) {
      super();
      this.emailService = emailService;
      this.userDatabase = userDatabase;
   }

   public List<LabelEntity> getVisibleLabels() {
      List<LabelEntity> labels = this.userDatabase.labelDao().getAll();
      if(labels.isEmpty()) {
         // nothing cached yet: load the labels from the server and store them
         labels = this.emailService.getLabels();
         this.userDatabase.labelDao().insertAll(labels);
      }

      List<LabelEntity> visibleLabels = new ArrayList<>();
      for(LabelEntity label : labels) {
         // Comparison is by name only and null-safe, so each label named like Hidden is dropped
         // whatever its type.
         if(!Intrinsics.areEqual((Object)label.getName(), (Object)Labels.Hidden.INSTANCE.getName())) {
            visibleLabels.add(label);
         }
      }

      return visibleLabels;
   }

   /**
    * The raw base type makes execute return Object; callers wanting a typed list use
    * getVisibleLabels.
    */
   @Override
   public Object execute() {
      return this.getVisibleLabels();
   }
}
