/*
 * Creates an automation with the given name, reads the stored row back by the id that insert
 * returns, and saves a root rule keyed by that row's uuid, which is then returned to the caller.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition;
import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;
import sk.fenlevel.toolsforgmail.store.db.mapping.AutomationMapper;

public final class CreateAutomationInteractor extends SingleUseCase<String, String> {
  private final UserDatabase database;
  private final BaseRuleFactory ruleFactory;
  private final AutomationMapper automationConverter;

  public CreateAutomationInteractor(UserDatabase userDatabase, BaseRuleFactory ruleFactory, AutomationMapper automationConverter) {
    database = userDatabase;
    this.ruleFactory = ruleFactory;
    this.automationConverter = automationConverter;
  }

  @Override
  public String execute(String name) {
    AutomationEntity entity = new AutomationEntity(0L, null, name, false, null, null, null, 123, null);
    long id = database.automationDao().insert(entity);
    // The uuid used below comes from this re-read row, not from the object built above, so this
    // lookup must follow the insert.
    entity = database.automationDao().get(id);
    // Every new automation gets a root "holder" rule
    AlwaysTrueCondition rule = (AlwaysTrueCondition) ruleFactory.create("holder", null);
    RuleEntity ruleEntity = automationConverter.toRuleEntity(rule, entity.getUuid());
    database.ruleDao().insert(ruleEntity);
    return entity.getUuid();
  }
}
