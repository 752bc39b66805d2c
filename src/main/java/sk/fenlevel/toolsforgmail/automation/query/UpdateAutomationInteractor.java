/*
 * Renames an automation by handing the id and new name from the options straight to the dao's name
 * update, with no checks here.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import sk.fenlevel.toolsforgmail.options.RenameAutomationOptions;
import sk.fenlevel.toolsforgmail.domain.base.CompletableUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class UpdateAutomationInteractor extends CompletableUseCase<RenameAutomationOptions> {
  private final UserDatabase database;

  public UpdateAutomationInteractor(UserDatabase userDatabase) {
    super();
    database = userDatabase;
  }

  @Override
  public void execute(RenameAutomationOptions data) {
    database.automationDao().updateName(data.getAutomationId(), data.getName());
  }
}
