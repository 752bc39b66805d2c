/*
 * Deletes an automation's rules, actions, row and queued action messages unless other automations
 * still refer to it. If referrers exist and copying is not requested, nothing changes and the
 * referrers are returned. Otherwise each referrer that borrows actions first gets its own copies
 * and loses the reference, then the deletes run and an empty list is returned.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import kotlin.collections.CollectionsKt;
import sk.fenlevel.toolsforgmail.options.DeleteAutomationOptions;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class ReplaceAutomationInteractor extends SingleUseCase<DeleteAutomationOptions, List<? extends AutomationEntity>> {
  private final UserDatabase database;
  private final GetAutomationInteractor getAutomationInteractor;
  private final AutomationMapper automationConverter;

  public ReplaceAutomationInteractor(UserDatabase userDatabase, GetAutomationInteractor getAutomationInteractor, AutomationMapper automationConverter) {
    database = userDatabase;
    this.getAutomationInteractor = getAutomationInteractor;
    this.automationConverter = automationConverter;
  }

  @Override
  public List<AutomationEntity> execute(DeleteAutomationOptions data) {
    // Only referrers whose borrowed-actions field is set receive copies in the loop below.
    List<AutomationEntity> references = database.automationDao().getReferences(data.getAutomationId());
    List<AutomationEntity> result = references;
    // While other automations refer to this one, it is only removed when asked to copy into the references
    if (references.size() == 0 || data.getCopyReferences()) {
      List<ActionEntity> actions = database.actionDao().getByAutomationId(data.getAutomationId());
      for (AutomationEntity reference : references) {
        if (reference.getUseActionsFrom() != null) {
          List<ActionEntity> copied = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actions, 10));
          for (ActionEntity action : actions) {
            // Each copy gets a new random uuid and is owned by the referrer's uuid. The list is
            // presized to the source action count.
            copied.add(ActionEntity.copy$default(action, 0L, UUID.randomUUID().toString(), reference.getUuid(), null, null, null, 0, 120, null));
          }
          database.actionDao().insertAll(copied);
          // Setting the referrer's actions source to null after inserting its copies means it
          // reads its own actions from now on, not the ones about to be deleted.
          database.automationDao().updateActionsAutomationId(reference.getUuid(), null);
        }
      }
      // With no referrers the loop does nothing, and only these four deletes run, each removing by
      // automation id.
      database.ruleDao().deleteForAutomation(data.getAutomationId());
      database.actionDao().deleteForAutomation(data.getAutomationId());
      database.automationDao().delete(data.getAutomationId());
      database.actionMessageQueueDao().deleteForAutomation(data.getAutomationId());
      result = CollectionsKt.emptyList();
    }
    return result;
  }
}
