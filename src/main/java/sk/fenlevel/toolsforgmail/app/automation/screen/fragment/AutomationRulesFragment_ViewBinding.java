/*
 * Wires the fragment's R.id.add_rule view so a click calls onFabClick, and removes that wiring on
 * unbind.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.fenlevel.toolsforgmail.R;

public final class AutomationRulesFragment_ViewBinding implements Unbinder {
   private AutomationRulesFragment target;
   private View addRuleView;
   
   public AutomationRulesFragment_ViewBinding(final AutomationRulesFragment target, View source) {
      super();
      this.target = target;
      // findRequiredView throws if the inflated layout lacks R.id.add_rule.
      View view = Utils.findRequiredView(source, R.id.add_rule, "method 'onFabClick'");
      this.addRuleView = view;
      // The debouncing listener ignores a click that follows another one too closely.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onFabClick();
         }
      });
   }
   
   @Override
   public void unbind() {
      // A second unbind throws. The first one drops the fragment and the listener, so the view no
      // longer refers to the fragment.
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         this.addRuleView.setOnClickListener(null);
         this.addRuleView = null;
      }
   }
}
