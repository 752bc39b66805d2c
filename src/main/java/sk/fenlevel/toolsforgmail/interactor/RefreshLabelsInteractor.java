/*
 * Forces a label reload: it empties the local label table so the following GetUserLabelsInteractor
 * call finds no cache, fetches all labels from the mail repository, stores them and returns the
 * user-typed ones.
 */
package sk.fenlevel.toolsforgmail.interactor;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public final class RefreshLabelsInteractor extends sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase {
   private final GetUserLabelsInteractor userLabelsInteractor;
   private final UserDatabase userDatabase;

   public RefreshLabelsInteractor(GetUserLabelsInteractor getUserLabelsInteractor, UserDatabase userDatabase) {
      super();
      this.userLabelsInteractor = getUserLabelsInteractor;
      this.userDatabase = userDatabase;
   }

   public List<LabelEntity> refreshLabels() {
      // Deleting must come first; with rows still present getUserLabels would return the old
      // cache.
      this.userDatabase.labelDao().deleteAll();
      return this.userLabelsInteractor.getUserLabels();
   }

   @Override
   public Object execute() {
      return this.refreshLabels();
   }
}
