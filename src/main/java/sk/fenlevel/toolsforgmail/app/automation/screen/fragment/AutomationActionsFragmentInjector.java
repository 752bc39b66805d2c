/*
 * Sets AutomationActionsFragment's ActionHolderView provider field directly, so a dependency
 * injector can supply holder views without a constructor argument.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.fragment;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.app.automation.screen.view.ActionHolderView;

public final class AutomationActionsFragmentInjector {
   public AutomationActionsFragmentInjector() {
      super();
   }
   
   public static void injectActionProvider(AutomationActionsFragment fragment, Provider<ActionHolderView> provider) {
      fragment.actionHolderViewProvider = provider;
   }
}
