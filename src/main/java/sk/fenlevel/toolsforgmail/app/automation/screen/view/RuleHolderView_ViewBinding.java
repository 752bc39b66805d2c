/*
 * Connects RuleHolderView's four public view fields to views found by id in an inflated row, and
 * nulls them again on unbind. findRequiredViewAsType throws when an id is missing or has the wrong
 * view type, naming the field in its message.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import sk.fenlevel.toolsforgmail.R;

public final class RuleHolderView_ViewBinding implements Unbinder {
  private RuleHolderView target;

  public RuleHolderView_ViewBinding(RuleHolderView target, View source) {
    this.target = target;

    target.groupText = Utils.findRequiredViewAsType(source, R.id.group, "field 'groupText'", TextView.class);
    target.holder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'holder'", FlexboxLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add_rule, "field 'add'", TextView.class);
    target.qualifier = Utils.findRequiredViewAsType(source, R.id.qualifier, "field 'qualifier'", TextView.class);
  }

  @Override
  public void unbind() {
    RuleHolderView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupText = null;
    target.holder = null;
    target.add = null;
    target.qualifier = null;
  }
}
