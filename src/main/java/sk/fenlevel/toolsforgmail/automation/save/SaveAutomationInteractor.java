/*
 * Removes one action from an automation, then reloads the automation through
 * GetAutomationInteractor. If the root rule has no children or no actions remain, it asks
 * AutomationToggler to disable the automation. The entity to delete is built by the mapper from
 * the options' action and automation id.
 */
package sk.fenlevel.toolsforgmail.automation.save;

import sk.fenlevel.toolsforgmail.options.DeleteActionOptions;
import sk.fenlevel.toolsforgmail.options.SetAutomationEnabledOptions;
import sk.fenlevel.toolsforgmail.automation.query.AutomationToggler;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.model.AutomationModel;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class SaveAutomationInteractor extends CompletableUseCase<DeleteActionOptions> {
  private final UserDatabase database;
  private final AutomationMapper automationConverter;
  private final GetAutomationInteractor getAutomationInteractor;
  private final AutomationToggler automationEnabledInteractor;

  public SaveAutomationInteractor(UserDatabase userDatabase, AutomationMapper automationConverter,
                                  GetAutomationInteractor getAutomationInteractor, AutomationToggler automationEnabledInteractor) {
    database = userDatabase;
    this.automationConverter = automationConverter;
    this.getAutomationInteractor = getAutomationInteractor;
    this.automationEnabledInteractor = automationEnabledInteractor;
  }

  @Override
  public void execute(DeleteActionOptions data) {
    ActionEntity action = automationConverter.toActionEntity(data.getAction(), data.getAutomationId());
    // The delete must come before the reload, or the removed action would still be counted and the
    // automation would stay enabled.
    database.actionDao().delete(action);
    // Reloading resolves borrowed actions and rules, so an automation that borrows them is judged
    // by the lender's lists, not its own.
    AutomationModel automation = getAutomationInteractor.execute(data.getAutomationId());
    // An automation left without conditions or actions gets disabled
    if (automation.getRule().getChildren().isEmpty() || automation.getActions().isEmpty()) {
      automationEnabledInteractor.execute(new SetAutomationEnabledOptions(data.getAutomationId(), false));
    }
  }
}
