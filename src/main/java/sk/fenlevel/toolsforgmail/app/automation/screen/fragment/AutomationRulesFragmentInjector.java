/*
 * Lets the dependency injector set AutomationRulesFragment.treeUtils; until this runs,
 * getTreeUtils throws.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.fragment;

import sk.fenlevel.toolsforgmail.rules.RuleGroupRenderer;

public final class AutomationRulesFragmentInjector {
   public AutomationRulesFragmentInjector() {
      super();
   }
   
   public static void injectTreeUtils(AutomationRulesFragment fragment, RuleGroupRenderer treeUtils) {
      fragment.treeUtils = treeUtils;
   }
}
