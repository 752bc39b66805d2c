/*
 * Builds one rule-group row: a tappable group label, a qualifier showing the rule's match type, an
 * add button and a flex container holding child rule views. Calls must go setGroupAndRule, then
 * inflate, then addRuleView for each rule, because setupViews reads the group model and rule from
 * the first step and addRuleView needs the listener set by inflate. Both listeners sit behind weak
 * references, so once one is collected its clicks are silently dropped, and with the add listener
 * gone new rule views are dropped too.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.R;
import sk.fenlevel.toolsforgmail.actions.RuleConstants.LogicalCondition;
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions.RuleGroup;
import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;

public final class RuleHolderView
{
	/**
	 * Kept as a provider so each addRuleView call obtains its own AutomatableView from it.
	 */
	private final Provider<AutomatableView> automatableViewProvider;
	private final List<AutomatableView> automatableViews;

	@BindView(R.id.group)
	public TextView groupText;

	@BindView(R.id.holder)
	public FlexboxLayout holder;

	@BindView(R.id.add_rule)
	public TextView add;

	@BindView(R.id.qualifier)
	public TextView qualifier;

	private String group;
	private AlwaysTrueCondition rule;
	private RuleGroup groupModel;
	public WeakReference<AddRuleListener> listenerRef;
	public WeakReference<GroupClickListener> headerListenerRef;

	private Unbinder unbinder;
	private final App app;

	public RuleHolderView(final App appContext, final Provider<AutomatableView> automatableViewProvider) {
		app = appContext;
		this.automatableViewProvider = automatableViewProvider;
		automatableViews = new ArrayList<>();
	}

	/**
	 * Call this before inflate, because setupViews reads the group label and the rule's match
	 * type; a null rule fails there.
	 */
	public RuleHolderView setGroupAndRule(String group, AlwaysTrueCondition rule) {
		this.group = group;
		this.rule = rule;

		// Looked up from the group key here so setupViews can read its label resource.
		groupModel = RuleGroup.Companion.findByKey(group);

		return this;
	}

	public RuleHolderView inflate(ViewGroup parent, AddRuleListener onClickListener, GroupClickListener onHeaderListener) {
		listenerRef = new WeakReference<>(onClickListener);
		headerListenerRef = new WeakReference<>(onHeaderListener);

		// Inflated with attachToRoot false and then added explicitly, so the parent supplies
		// layout params while the returned view is the row itself.
		final View view = LayoutInflater.from(app).inflate(R.layout.item_rule_holder, parent, false);
		parent.addView(view);

		// Binding must come before setupViews, which writes to the bound fields.
		unbinder = ButterKnife.bind(this, view);

		setupViews();

		return this;
	}

	private void setupViews() {

		groupText.setText(app.getString(groupModel.getLabelResId()));
		groupText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Resolved at click time, so a collected listener turns the tap into a no-op.
				final GroupClickListener weakListener = headerListenerRef.get();
				if (weakListener != null) {
					weakListener.onGroupClick(rule);
				}
			}
		});

		// The qualifier label comes from the rule model's logical expression, mapped to a
		// LogicalCondition by its type key.
		final String qualifierKey = rule.getModel().getLogicalExpression();
		final LogicalCondition qualifierModel = LogicalCondition.Companion.fromType(qualifierKey);

		qualifier.setText(app.getString(qualifierModel.getLabelRes()));

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				final AddRuleListener weakListener = listenerRef.get();
				if (weakListener != null) {
					weakListener.onAddClick(group);
				}
			}
		});

	}

	public void addRuleView(RuleAutomationModel<?> model) {
		// With the add listener collected, the rule is not shown at all, because the child view is
		// inflated against that listener.
		final AddRuleListener weakListener = listenerRef.get();
		if (weakListener != null) {
			final AutomatableView view = automatableViewProvider.get().setAutomatable(model);
			final AutomatableView inflated = view.inflate(holder, weakListener);
			automatableViews.add(inflated);
		}
	}

	public WeakReference<AddRuleListener> getListenerRef() {
		return listenerRef;
	}

	public WeakReference<GroupClickListener> getHeaderListenerRef() {
		return headerListenerRef;
	}
}
