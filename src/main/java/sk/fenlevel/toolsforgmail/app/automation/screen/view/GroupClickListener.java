/*
 * Callback for a tap on a group header, given that group's rule.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition;

public interface GroupClickListener {
	void onGroupClick(AlwaysTrueCondition rule);
}
