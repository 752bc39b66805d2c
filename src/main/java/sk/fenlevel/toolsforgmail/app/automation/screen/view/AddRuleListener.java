/*
 * Callbacks for adding a rule to a group and for tapping an existing rule's view.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import sk.fenlevel.toolsforgmail.app.automation.base.AutomationModel;

public interface AddRuleListener {
	void onAddClick(String group);
	void onRuleClick(AutomationModel<?, ?> model, AutomatableView view);
}
