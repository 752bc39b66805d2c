/*
 * Decides whether an automation may be deleted by asking ReplaceAutomationInteractor, with
 * DeleteAutomationOptions built from the uuid and clearFilters, for the automations that reference
 * it. setAutomationUuid must be called first, since the uuid is read when the request is built.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.automation.query.ReplaceAutomationInteractor;
import sk.fenlevel.toolsforgmail.options.DeleteAutomationOptions;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;

public final class AutomationEditViewModel extends ViewModel {

	private final MutableLiveData<Boolean> canDelete;
	private final ReplaceAutomationInteractor deleteAutomationInteractor;
	private final GetAutomationInteractor automationInteractor;

	public String automationUuid;

	public AutomationEditViewModel(final ReplaceAutomationInteractor deleteAutomationInteractor, final GetAutomationInteractor getAutomationInteractor) {

		this.deleteAutomationInteractor = deleteAutomationInteractor;
		automationInteractor = getAutomationInteractor;
		canDelete = new MutableLiveData<>();
	}

	public void setAutomationUuid(final String uuid) {
		this.automationUuid = uuid;
	}

	public LiveData<List<AutomationEntity>> getReferences(final boolean clearFilters) {
		// A new LiveData per call, so observers of an earlier call never see this result; it stays
		// empty when nothing references the automation.
		final MutableLiveData<List<AutomationEntity>> result = new MutableLiveData<>();

		deleteAutomationInteractor.execute(new DeleteAutomationOptions(automationUuid, clearFilters), (Function1) new Function1<List<AutomationEntity>, Unit>() {
			@Override
			public Unit invoke(final List<AutomationEntity> automationEntities) {
				// For example, zero references post true to canDelete, while two post that
				// two-item list to the returned LiveData and leave canDelete unchanged.
				if (automationEntities.isEmpty()) {
					canDelete.postValue(true);
				} else {
					result.postValue(automationEntities);
				}

				return Unit.INSTANCE;
			}
		});
		return result;
	}

	public MutableLiveData<Boolean> getCanDelete() {
		return canDelete;
	}
}
