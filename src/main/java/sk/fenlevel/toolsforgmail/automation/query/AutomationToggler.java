/*
 * Sets one automation's enabled flag but refuses to enable an automation with no conditions or no
 * actions. The automation is first loaded through GetAutomationInteractor by the options' uuid,
 * and only then is the flag written through the automation DAO. The returned Boolean tells the
 * caller whether that write happened.
 */
package sk.fenlevel.toolsforgmail.automation.query;

import sk.fenlevel.toolsforgmail.domain.base.SingleUseCase;
import sk.fenlevel.toolsforgmail.options.SetAutomationEnabledOptions;
import sk.fenlevel.toolsforgmail.model.AutomationModel;
import sk.fenlevel.toolsforgmail.store.db.UserDatabase;

public final class AutomationToggler extends SingleUseCase<SetAutomationEnabledOptions, Boolean> {
   private final GetAutomationInteractor automationInteractor;
   private final UserDatabase database;

   public AutomationToggler(UserDatabase userDatabase, GetAutomationInteractor getAutomationInteractor) {
      super();
      this.database = userDatabase;
      this.automationInteractor = getAutomationInteractor;
   }

   @Override
   public Boolean execute(SetAutomationEnabledOptions data) {
      AutomationModel automation = this.automationInteractor.execute(data.getUuid());
      boolean result;
      // An automation without conditions or actions may only be disabled.
      if(automation.getRule().getChildren().isEmpty() || automation.getActions().isEmpty()) {
         // Example: with two conditions, no actions and enabled true, nothing is written and false
         // is returned. The same automation with enabled false is written and returns true.
         result = false;
         if(!data.getEnabled()) {
            this.database.automationDao().updateEnabled(data.getUuid(), data.getEnabled());
            result = true;
         }
      } else {
         this.database.automationDao().updateEnabled(data.getUuid(), data.getEnabled());
         result = true;
      }

      return Boolean.valueOf(result);
   }
}
