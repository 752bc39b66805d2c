/*
 * Builds, for a selection screen, a flat list of header rows and action rows and publishes it
 * through a LiveData. Subclasses supply the action groups and the actions an automation already
 * holds. initialize stores the account and automation id, then loadItems asks the interactor for
 * the automation. Its callback keeps, in each group, only the actions whose id is absent from the
 * automation's message-bound actions. The result is both published and appended to items, which
 * filter re-publishes for a blank query.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sk.fenlevel.toolsforgmail.actions.ActionModel.Action;
import sk.fenlevel.toolsforgmail.actions.ActionModel.ActionGroup;
import sk.fenlevel.toolsforgmail.app.adapter.HeaderNameData;
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor;
import sk.fenlevel.toolsforgmail.model.AutomationModel;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public abstract class BaseSelectAutomatableViewModel extends ViewModel {
    private final GetAutomationInteractor automationInteractor;
    private final ResourceHelper stringProvider;
    private final MutableLiveData<List<HeaderNameData>> results = new MutableLiveData<>();
    /**
     * Rows from the load, kept so that a blank filter query can restore them; it stays empty until
     * the interactor answers.
     */
    private final List<HeaderNameData> items = new ArrayList<>();
    private String accountName;

    /**
     * loadItems passes this id to the interactor, so it must be set first; initialize does this.
     */
    public String automationId;

    public abstract ActionGroup[] getActions();

    /**
     * Only the message-bound actions returned here count as already used when rows are built.
     */
    public abstract List<Action> getAutomationItems(AutomationModel automation);

    public BaseSelectAutomatableViewModel(ResourceHelper stringProvider, GetAutomationInteractor automationInteractor) {
        this.stringProvider = stringProvider;
        this.automationInteractor = automationInteractor;
    }

    private void loadItems() {
        // Lists, per group, the actions that the loaded automation does not use yet
        final class AutomationLoadedCallback extends Lambda implements Function1 {
            AutomationLoadedCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object automation) {
                // Kotlin calls back through invoke with an untyped argument, so the argument is
                // cast here and Unit is returned to satisfy the function type.
                onAutomationLoaded((AutomationModel) automation);
                return Unit.INSTANCE;
            }

            public final void onAutomationLoaded(AutomationModel automation) {
                Intrinsics.checkParameterIsNotNull(automation, "automation");

                // Each group that still has unused actions contributes a header row (true, empty
                // id, 0), followed by one row per action (false, action id, 1).
                List<HeaderNameData> it = new ArrayList<HeaderNameData>();

                ActionGroup[] actions = getActions();
                for (int x = 0; x < actions.length; x++) {
                    ActionGroup actionGroup = actions[x];
                    List<Action> automationItems = new ArrayList<Action>();
                    for (Action item : getAutomationItems(automation)) {
                        if (item.isMessageBound()) {
                            automationItems.add(item);
                        }
                    }

                    List<String> automationActionSet = new ArrayList<String>();
                    for (Action item : automationItems) {
                        automationActionSet.add(item.getId());
                    }

                    // Example: a group with actions A, B and C, where the automation holds a
                    // message-bound A, yields a header, B and C. If the automation holds all
                    // three, the group adds no rows, not even a header.
                    List<Action> filteredItems = new ArrayList<Action>();
                    for (Action item : actionGroup.getActions()) {
                        if (!automationActionSet.contains(item.getId())) {
                            filteredItems.add(item);
                        }
                    }

                    if (!filteredItems.isEmpty()) {
                        it.add(new HeaderNameData(stringProvider.getString(actionGroup.getLabelRes()), true, "", 0));
                    }

                    for (Action action : filteredItems) {
                        it.add(new HeaderNameData(stringProvider.getString(action.getNameRes()), false, action.getId(), 1));
                    }

                }
                CollectionsKt.addAll((Collection) items, (Iterable) it);
                // This uses setValue rather than postValue, so the interactor has to deliver this
                // callback on the main thread.
                results.setValue(it);
            }
        }
        automationInteractor.execute(automationId, new AutomationLoadedCallback());
    }


    public final void filter(final String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        // A blank query (empty or whitespace only) restores the loaded rows instead of searching.
        if (StringsKt.isBlank((CharSequence) query)) {
            results.postValue(items);
        } else {
            // Unlike the load, this search runs over every action of every group, not just the
            // unused ones.
            List<HeaderNameData> actions = new ArrayList<HeaderNameData>();
            ActionGroup[] groups = getActions();
            for (int x = 0; x < groups.length; x++) {
                ActionGroup group = groups[x];
                if (!group.getActions().isEmpty()) {
                    List<HeaderNameData> headerActions = new ArrayList<HeaderNameData>();
                    HeaderNameData groupHeader = new HeaderNameData(stringProvider.getString(group.getLabelRes()), true, "", 0);
                    for (Action action : group.getActions()) {
                        HeaderNameData headerName = new HeaderNameData(stringProvider.getString(action.getNameRes()), false, action.getId(), 1);
                        // This is a case-insensitive substring test on the resolved name, so the
                        // query "arch" matches "Archive".
                        if (StringsKt.contains((CharSequence) headerName.getName(), (CharSequence) query, true)) {
                            headerActions.add(headerName);
                        }
                    }
                    // The header goes in at index 0 only when at least one action matched, so
                    // groups without matches drop out of the result.
                    if (headerActions.size() != 0) {
                        headerActions.add(0, groupHeader);
                    }
                    CollectionsKt.addAll((Collection) actions, (Iterable) headerActions);
                }
            }
            results.postValue(actions);
        }
    }

    public final void initialize(String accountName, String automationId) {
        // The account name is not checked and may be null. The id is stored before loadItems so
        // that the interactor receives it.
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        this.accountName = accountName;
        this.automationId = automationId;
        loadItems();
    }

    protected final String getAccountName() {
        return accountName;
    }

    public final MutableLiveData<List<HeaderNameData>> getResults() {
        return results;
    }
}
