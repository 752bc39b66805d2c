/*
 * Loads one automation bundle by uuid and maps it to a model. When the automation names another
 * automation for its actions or rules, those lists are first swapped for the referenced
 * automation's own.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.model.AutomationModel;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class GetAutomationInteractor extends SingleUseCase<String, AutomationModel> {
  private final UserDatabase database;
  private final AutomationMapper automationConverter;

  public GetAutomationInteractor(UserDatabase userDatabase, AutomationMapper automationConverter) {
    database = userDatabase;
    this.automationConverter = automationConverter;
  }

  @Override
  public AutomationModel execute(String uuid) {
    // The result is dereferenced directly, so a bundle must exist for this uuid.
    AutomationBundle automationDetailEntity = database.automationDetailDao().get(uuid);
    // Actions and rules may be borrowed from another automation
    if (automationDetailEntity.getAutomation().getUseActionsFrom() != null) {
      // Only one level is followed: the lender's stored actions are taken as they are, even if the
      // lender itself borrows from a third automation.
      automationDetailEntity.setActions(database.automationDetailDao().get(automationDetailEntity.getAutomation().getUseActionsFrom()).getActions());
    }
    if (automationDetailEntity.getAutomation().getUseRulesFrom() != null) {
      automationDetailEntity.setRules(database.automationDetailDao().get(automationDetailEntity.getAutomation().getUseRulesFrom()).getRules());
    }
    return automationConverter.toAutomation(automationDetailEntity);
  }
}
