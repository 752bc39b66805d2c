/*
 * Produces the action adapter an editor works on. With no action id it creates a new blank action
 * of the requested type; otherwise it maps the stored action row back to an adapter.
 */
package sk.fenlevel.toolsforgmail.automation.save;

import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionFactory;
import sk.fenlevel.toolsforgmail.options.LoadActionOptions;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class LoadAutomationActionInteractor extends SingleUseCase<LoadActionOptions, ActionDbAdapter<?>> {
  private final UserDatabase database;
  private final AutomationMapper automationConverter;
  private final BaseActionFactory actionFactory;

  public LoadAutomationActionInteractor(UserDatabase userDatabase, AutomationMapper automationConverter, BaseActionFactory actionFactory) {
    database = userDatabase;
    this.automationConverter = automationConverter;
    this.actionFactory = actionFactory;
  }

  @Override
  public ActionDbAdapter<?> execute(LoadActionOptions data) {
    ActionDbAdapter<?> adapter;
    // Without a stored action id a fresh action of the requested type is created
    if (data.getActionId() == null) {
      // In this branch the action type is the only input used; when an id is set, the type is
      // ignored.
      adapter = actionFactory.create(data.getActionType(), null);
    }
    else {
      ActionEntity entity = database.actionDao().get(data.getActionId());
      adapter = automationConverter.toAction(entity);
    }
    return adapter;
  }
}
