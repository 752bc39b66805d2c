/*
 * Returns every automation bundle straight from the detail dao, without the borrowed actions and
 * rules resolution that the single lookup performs.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import java.util.List;
import sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle;

public final class ListAutomationDetailsInteractor extends NoParamSingleUseCase {
  private final UserDatabase database;

  public ListAutomationDetailsInteractor(UserDatabase userDatabase) {
    database = userDatabase;
  }

  public List<AutomationBundle> getAll() {
    return database.automationDetailDao().getAll();
  }

  @Override
  public Object execute() {
    return getAll();
  }
}
