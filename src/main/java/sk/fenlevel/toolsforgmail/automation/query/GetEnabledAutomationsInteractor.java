/*
 * Produces the full model of each automation the dao reports as enabled. It fetches those rows and
 * runs GetAutomationInteractor on each uuid, so borrowed actions and rules are resolved the same
 * way as for a single lookup. The boolean input is not read.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.model.AutomationModel;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class GetEnabledAutomationsInteractor extends SingleUseCase<Boolean, List<AutomationModel>> {
  private final UserDatabase database;
  private final AutomationMapper automationConverter;
  private final GetAutomationInteractor getAutomationInteractor;

  public GetEnabledAutomationsInteractor(UserDatabase userDatabase, AutomationMapper automationConverter,
                                         GetAutomationInteractor getAutomationInteractor) {
    database = userDatabase;
    this.automationConverter = automationConverter;
    this.getAutomationInteractor = getAutomationInteractor;
  }

  @Override
  public List<AutomationModel> execute(Boolean data) {
    List<AutomationEntity> enabledEntities = database.automationDao().getAllEnabled(true);
    // Kotlin's collectionSizeOrDefault returns the list's size here, so the result is presized to
    // one slot per enabled row; an empty list gives an empty result.
    List<AutomationModel> automations = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(enabledEntities, 10));
    for (AutomationEntity entity : enabledEntities) {
      // Each model costs one bundle query plus one more per borrowed list, and models keep the
      // dao's order.
      automations.add(getAutomationInteractor.execute(entity.getUuid()));
    }
    return automations;
  }
}
