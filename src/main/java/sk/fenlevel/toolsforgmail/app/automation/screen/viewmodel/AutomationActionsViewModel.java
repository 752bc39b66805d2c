/*
 * Loads one automation by id and publishes its actions, its name and, if it uses actions from
 * another automation, that other automation. setAutomationId must be called before loadAutomation,
 * which reads the stored id.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.model.AutomationModel;

public final class AutomationActionsViewModel extends ViewModel {

	private final MutableLiveData<List<ActionDbAdapter<?>>> actions;
	private final MutableLiveData<String> title;
	private final MutableLiveData<AutomationModel> action;
	private final GetAutomationInteractor automationInteractor;

	private String automationId;

	public AutomationActionsViewModel(final GetAutomationInteractor get) {
		automationInteractor = get;
		actions = new MutableLiveData<>();
		title = new MutableLiveData<>();
		action = new MutableLiveData();
	}

	public void setAutomationId(String id) {
		this.automationId = id;
	}

	public MutableLiveData<List<ActionDbAdapter<?>>> getActions() {
		return actions;
	}

	public MutableLiveData<String> getTitle() {
		return title;
	}

	public MutableLiveData<AutomationModel> getAction() {
		return action;
	}

	public void loadAutomation() {
		// The outer callback calls setValue, so it has to arrive on the main thread; the nested
		// lookup uses postValue, so action can update after actions and title.
		automationInteractor.execute(automationId, new Function1<AutomationModel, Unit>() {
			@Override
			public Unit invoke(final AutomationModel model) {
				actions.setValue(model.getActions());
				title.setValue(model.getAutomation().getName());

				if (model.getAutomation().getUseActionsFrom() != null) {
					automationInteractor.execute(model.getAutomation().getUseActionsFrom(), new Function1<AutomationModel, Unit>() {
						@Override
						public Unit invoke(final AutomationModel model) {
							// This model is the source automation, shadowing the outer parameter.
							action.postValue(model);
							return Unit.INSTANCE;
						}
					});
				}
				else {
					// Posting null replaces any linked automation left from an earlier load.
					action.postValue(null);
				}

				return Unit.INSTANCE;
			}
		});
	}
}
