/*
 * Binds AutomatableView.itemText to the R.id.item text view of an inflated item_automatable, and
 * clears it on unbind. A second unbind throws.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.fenlevel.toolsforgmail.R;

public final class AutomatableView_ViewBinding implements Unbinder {
   private AutomatableView target;
   
   public AutomatableView_ViewBinding(AutomatableView target, View source) {
      super();
      this.target = target;
      // Throws at bind time if R.id.item is missing or is not a TextView.
      target.itemText = (TextView)Utils.findRequiredViewAsType(source, R.id.item, "field 'itemText'", TextView.class);
   }
   
   @Override
   public void unbind() {
      AutomatableView target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.itemText = null;
      }
   }
}
