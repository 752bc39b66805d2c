/*
 * Fills ActionHolderView's groupText, holder and add fields from an inflated item_action_holder
 * view, and clears them on unbind.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import sk.fenlevel.toolsforgmail.R;

public final class ActionHolderView_ViewBinding implements Unbinder {
   private ActionHolderView target;
   
   public ActionHolderView_ViewBinding(ActionHolderView target, View source) {
      super();
      this.target = target;
      // Each lookup throws if the view id is missing or the view has another type, so a layout
      // without these three views fails at bind time.
      target.groupText = (TextView)Utils.findRequiredViewAsType(source, R.id.group, "field 'groupText'", TextView.class);
      target.holder = (FlexboxLayout)Utils.findRequiredViewAsType(source, R.id.holder, "field 'holder'", FlexboxLayout.class);
      target.add = (TextView)Utils.findRequiredViewAsType(source, R.id.add_action, "field 'add'", TextView.class);
   }
   
   @Override
   public void unbind() {
      ActionHolderView target = this.target;
      // A second unbind throws. After the first, the three fields are null again, and
      // ActionHolderView methods that read them, such as setAddVisible, throw.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.groupText = null;
         target.holder = null;
         target.add = null;
      }
   }
}
