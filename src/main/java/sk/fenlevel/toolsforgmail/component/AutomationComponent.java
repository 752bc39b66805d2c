/*
 * Declares injection entry points for the automation screens, their three base activities,
 * AutomationActionsFragment, AutomationRulesFragment and InitializeAccountActivity. It also
 * declares accessors returning an AccountNotifier and a GmailSyncer. Callers pass an instance to
 * inject so that the component fills in its dependencies, and the accessors let other code fetch
 * those two objects directly.
 */
package sk.fenlevel.toolsforgmail.component;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionActivity;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleActivity;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseVariableActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationEditActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationFromEmailListActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationsActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.CreateAutomationFromEmailActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.MessagesActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.PopupNotificationActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectActionActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectRuleActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.activity.SelectVariableActivity;
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationActionsFragment;
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationRulesFragment;
import sk.fenlevel.toolsforgmail.app.main.InitializeAccountActivity;
import sk.fenlevel.toolsforgmail.app.util.notification.AccountNotifier;
import sk.fenlevel.toolsforgmail.gmail.GmailSyncer;

public interface AutomationComponent {

    /**
     * Java picks an inject overload from the static type at the call site. An activity held in a
     * variable of one of these base types therefore resolves to the base overload, even when a
     * more specific overload for its class appears below.
     */
    void inject(BaseActionActivity baseActionActivity);

    void inject(BaseRuleActivity baseRuleActivity);

    void inject(BaseVariableActivity baseVariableActivity);

    void inject(AutomationEditActivity automationEditActivity);

    void inject(AutomationFromEmailListActivity automationFromEmailListActivity);

    void inject(AutomationsActivity automationsActivity);

    void inject(CreateAutomationFromEmailActivity createAutomationFromEmailActivity);

    void inject(MessagesActivity messagesActivity);

    void inject(PopupNotificationActivity popupNotificationActivity);

    void inject(SelectActionActivity selectActionActivity);

    void inject(SelectRuleActivity selectRuleActivity);

    void inject(SelectVariableActivity selectVariableActivity);

    void inject(AutomationActionsFragment automationActionsFragment);

    void inject(AutomationRulesFragment automationRulesFragment);

    void inject(InitializeAccountActivity activity);

    /**
     * Returns an AccountNotifier despite the method name; getNavigator below likewise returns a
     * GmailSyncer.
     */
    AccountNotifier getNotificationHelper();

    GmailSyncer getNavigator();
}
