/*
 * Returns all automation rows from the automation dao as plain entities, without loading their
 * rules or actions; execute simply forwards to getAll.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import java.util.List;
import sk.fenlevel.toolsforgmail.domain.base.NoParamSingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;

public final class ListAutomationsInteractor extends NoParamSingleUseCase<List<AutomationEntity>> {
  private final UserDatabase database;

  public ListAutomationsInteractor(UserDatabase userDatabase) {
    database = userDatabase;
  }

  /**
   * Callable directly as well as through execute; both run the same query.
   */
  public List<AutomationEntity> getAll() {
    return database.automationDao().getAll();
  }

  @Override
  public List<AutomationEntity> execute() {
    return getAll();
  }
}
