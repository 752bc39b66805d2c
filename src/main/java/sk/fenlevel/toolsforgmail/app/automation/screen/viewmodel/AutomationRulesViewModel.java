/*
 * Loads one automation's rule tree and name into LiveData and saves a rule holder's match type. A
 * save reloads the automation on completion, so rules and title reflect the change.
 * setAutomationId must be called before either method, since both read the stored id.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import sk.fenlevel.toolsforgmail.app.automation.base.RuleTree;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.options.SetHolderMatchTypeOptions;
import sk.fenlevel.toolsforgmail.automation.SaveRuleUseCase;
import sk.fenlevel.toolsforgmail.model.AutomationModel;

public final class AutomationRulesViewModel extends ViewModel {

	private final MutableLiveData<RuleTree> rules;
	private final MutableLiveData<String> title;
	private final GetAutomationInteractor automationInteractor;
	private final SaveRuleUseCase holderMatchTypeInteractor;

	private String automationId;

	public AutomationRulesViewModel(final GetAutomationInteractor get, final SaveRuleUseCase getHolderMatchType) {
		automationInteractor = get;
		holderMatchTypeInteractor = getHolderMatchType;
		rules = new MutableLiveData<>();
		title = new MutableLiveData<>();
	}

	public void setAutomationId(String id) {
		this.automationId = id;
	}

	public void setHolderMatchType(final String ruleId, final String type) {
		// For example, with id a, setHolderMatchType(r, t) sends options (a, r, t) and then calls
		// loadAutomation, which republishes rules and title.
		holderMatchTypeInteractor.execute(new SetHolderMatchTypeOptions(automationId, ruleId, type), new Function0<Unit>() {
			@Override
			public Unit invoke() {
				loadAutomation();
				return Unit.INSTANCE;
			}
		});
	}

	public MutableLiveData<RuleTree> getRules() {
		return rules;
	}

	public MutableLiveData<String> getTitle() {
		return title;
	}

	public void loadAutomation() {
		automationInteractor.execute(automationId, new Function1<AutomationModel, Unit>() {
			@Override
			public Unit invoke(final AutomationModel model) {
				// setValue here means the interactor's callback has to arrive on the main thread.
				rules.setValue(model.getRule());
				title.setValue(model.getAutomation().getName());
				return Unit.INSTANCE;
			}
		});
	}
}
