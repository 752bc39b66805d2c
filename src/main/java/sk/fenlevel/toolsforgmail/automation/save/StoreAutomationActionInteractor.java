/*
 * Persists one action of an automation. It inserts the action when its model has no database id
 * yet and updates the existing row otherwise, and both paths map the action and automation id to
 * an entity the same way.
 */
package sk.fenlevel.toolsforgmail.automation.save;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionModel;
import sk.fenlevel.toolsforgmail.options.SaveActionOptions;
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class StoreAutomationActionInteractor extends CompletableUseCase<SaveActionOptions> {
  private final UserDatabase database;
  private final AutomationMapper automationConverter;

  public StoreAutomationActionInteractor(UserDatabase userDatabase, AutomationMapper automationConverter) {
    database = userDatabase;
    this.automationConverter = automationConverter;
  }

  @Override
  public void execute(SaveActionOptions data) {
    // An action without a database id has not been stored yet
    if (((BaseActionModel) data.getBaseAction().getBaseModel()).getDatabaseId() == 0L) {
      ActionEntity action = automationConverter.toActionEntity(data.getBaseAction(), data.getAutomationId());
      database.actionDao().insert(action);
    }
    else {
      ActionEntity action = automationConverter.toActionEntity(data.getBaseAction(), data.getAutomationId());
      database.actionDao().update(action);
    }
  }
}
