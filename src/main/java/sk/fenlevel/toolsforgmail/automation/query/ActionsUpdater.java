/*
 * Either links an automation to another automation's actions or copies those actions into it,
 * depending on the copy flag in the options. This execute(data) is the synchronous body that
 * CompletableUseCase.execute(data, onComplete) runs on the IO scheduler. All reads and writes go
 * through the action and automation DAOs of UserDatabase.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.options.SetActionsFromAutomationOptions;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;

public final class ActionsUpdater extends CompletableUseCase<SetActionsFromAutomationOptions> {
   private final UserDatabase database;

   public ActionsUpdater(UserDatabase userDatabase) {
      super();
      this.database = userDatabase;
   }

   @Override
   public void execute(SetActionsFromAutomationOptions data) {
      // With copy set, the source actions become the target's own rows and the target's link is
      // then cleared to null. Without it, only the link is stored and no action rows are written.
      if(data.getCopy()) {
         List<ActionEntity> actions = this.database.actionDao().getByAutomationId(data.getActionsAutomationId());
         Iterable<ActionEntity> iterable = actions;
         // Because the list is a Collection, the capacity is its size: 3 source actions give room
         // for 3 copies. An empty source still inserts an empty list and clears the link.
         Collection<ActionEntity> copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
         Iterator<ActionEntity> iterator = iterable.iterator();

         // Each action is copied into the target automation under a fresh uuid; the mask keeps the remaining fields.
         while(iterator.hasNext()) {
            ActionEntity action = iterator.next();
            String automationId = data.getAutomationId();
            String uuid = UUID.randomUUID().toString();
            copies.add(ActionEntity.copy$default(action, 0L, uuid, automationId, null, null, null, 0, 120, null));
         }

         List<ActionEntity> copiedActions = (List<ActionEntity>)copies;
         this.database.actionDao().insertAll(copiedActions);
         this.database.automationDao().updateActionsAutomationId(data.getAutomationId(), null);
      } else {
         this.database.automationDao().updateActionsAutomationId(data.getAutomationId(), data.getActionsAutomationId());
      }

   }
}
