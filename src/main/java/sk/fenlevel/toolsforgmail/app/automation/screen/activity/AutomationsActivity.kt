/*
 * Lists an account's automations and routes the user's actions on them to AutomationsViewModel. On
 * every resume the activity asks the view model to reload, and the observed list then rebuilds the
 * adapter. The adapter's toggle, menu and name click streams lead to enable changes, a context
 * menu or the editor. The menu and its dialogs call view-model methods that return LiveData
 * results, which the activity observes to report errors or to open the editor for a new
 * automation.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast
import butterknife.OnClick
import com.afollestad.materialdialogs.MaterialDialog
import kotterknife.bindView
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.adapter.AutomationAdapter
import sk.fenlevel.toolsforgmail.app.adapter.EnablableNameData
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationsViewModel
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.app.util.DialogHelper.Companion as DialogHelper
import sk.fenlevel.toolsforgmail.app.util.RecyclerHelper.Companion as RecyclerHelper
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent
import sk.fenlevel.toolsforgmail.extensions.getAccountName
import sk.fenlevel.toolsforgmail.extensions.setVisible
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle as AutomationDetailEntity

class AutomationsActivity : BaseViewModelActivity<AutomationsViewModel>() {

    private val automationsView: RecyclerView by bindView(R.id.automations)

    /**
     * Image that is visible only while the loaded list is empty.
     */
    private val empty: ImageView by bindView(R.id.empty)

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<AutomationsViewModel> {
        return AutomationsViewModel::class.java
    }

    override val menuResource: Int? get() {
        return R.menu.menu_automations
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_automations)

        // A null emission is ignored, so the previous list stays on screen. Each non-null list
        // gets a fresh adapter and fresh subscriptions to its click streams.
        viewModel.automations.observe(this, Observer<List<EnablableNameData>?> {
            if (it != null) {
                empty.setVisible(it.isEmpty())
                val adapter = AutomationAdapter(it)
                RecyclerHelper.attachAdapter(automationsView, adapter, this)
                adapter.toggleClicks.subscribe {
                    // The requested state is the inverse of the row's current flag. Only an
                    // explicit false result shows the error toast, and a null result shows
                    // nothing.
                    viewModel.setAutomationEnabled(it.id, !it.isEnabled).observe(this, Observer<Boolean?> { result ->
                        if (result != null && !result) {
                            Toast.makeText(this, R.string.automation_edit_enable_error, Toast.LENGTH_LONG).show()
                        }
                    })
                }
                adapter.menuClicks.subscribe {
                    showMenu(it)
                }
                adapter.nameClicks.subscribe {
                    launchEditor(it.id)
                }
            }
        })
    }

    @OnClick(R.id.add_automation)
    fun onFabClick() {
        // The entered name creates a new automation, and its editor opens once the new id arrives.
        DialogHelper.showNameDialog(this) {
            filterAutomations(it)
        }
    }

    /**
     * Labels and action codes are kept in two parallel lists, so a tapped position still maps to
     * the right code even though the set of entries varies.
     */
    private fun showMenu(automation: EnablableNameData) {
        val labels = ArrayList<String>()
        val actions = ArrayList<Int>()

        val data = automation.data as AutomationDetailEntity
        // Reference options are offered only to an automation with no actions of its own. One that
        // already references another automation gets the remove option instead of the use option.
        if (data.actions.isEmpty()) {
            if (data.automation.useActionsFrom == null) {
                labels.add("Use actions from another automation")
                actions.add(1)
            } else {
                labels.add("Remove referenced actions")
                actions.add(2)
            }
            labels.add("Copy actions from another automation")
            actions.add(3)
        }
        labels.add("Rename")
        actions.add(4)
        labels.add("Delete")
        actions.add(5)

        // Example: an automation with its own actions gets only Rename and Delete, so position 0
        // maps to code 4 and position 1 maps to code 5.
        MaterialDialog.Builder(this)
                .items(labels)
                .itemsCallback { _, _, position, _ ->
                    when (actions[position]) {
                        1 -> chooseReference(automation) { viewModel.setActions(automation.id, it) }
                        2 -> viewModel.setActions(automation.id, null)
                        // Copying uses the same chooser as referencing but passes true as the
                        // third argument to setActions.
                        3 -> chooseReference(automation) { viewModel.setActions(automation.id, it, true) }
                        4 -> DialogHelper.showRenameDialog(this, automation.name, automation.id) { name, _ -> viewModel.renameAutomation(name, automation.id) }
                        // Code 5 leads to the delete confirmation.
                        5 -> askDuplicateName(automation.id)
                    }
                }
                .build()
                .show()
    }

    /**
     * Works from the list already loaded into the view model. If no list has arrived yet, nothing
     * is shown.
     */
    private fun chooseReference(automation: EnablableNameData, callback: (String) -> Unit) {
        val automations = viewModel.automations.value
        if (automations != null) {
            val automationBundles = automations.map { it.data as AutomationDetailEntity }
            // Candidates exclude the automation itself, any automation without actions and any
            // that references another. A chosen source therefore holds its own actions, and
            // references stay one level deep.
            val filtered = automationBundles.filter { it.automation.uuid != automation.id }
                    .filter { !it.actions.isEmpty() }
                    .filter { it.automation.useActionsFrom == null }

            // With no candidates, an explanatory dialog replaces the chooser.
            if (filtered.isEmpty()) {
                MaterialDialog.Builder(this).content(R.string.automations_reference_empty).build().show()
            } else {
                MaterialDialog.Builder(this).items(filtered.map { it.automation.name })
                        .itemsCallback { _, _, position, _ ->
                            callback(filtered[position].automation.uuid)
                        }
                        .build()
                        .show()
            }
        }
    }

    private fun filterAutomations(text: String) {
        // The view model returns a LiveData carrying the new automation's id, which is used to
        // open the editor.
        viewModel.createAutomation(text).observe(this, Observer<String> { launchEditor(it) })
    }

    /**
     * A null id is ignored, so no editor opens.
     */
    private fun launchEditor(id: String?) {
        if (id != null) {
            startActivity(AutomationEditActivity.createIntent(this, getAccountName(), id))
        }
    }

    private fun askDuplicateName(id: String) {
        // After confirmation, a first delete runs with false. A non-null result shows an error
        // dialog that offers to retry the delete with true as the second argument.
        DialogHelper.showDeleteConfirm(this, id) { x ->
            viewModel.deleteAutomation(id, false).observe(this, Observer {
                if (it != null) {
                    DialogHelper.showDeleteError(this, id) { viewModel.deleteAutomation(id, true) }
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The creator screen opens, and the event is still passed to the base class.
            R.id.automations_creator -> startActivity(AutomationFromEmailListActivity.createIntent(this, getAccountName()))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after the user returns from the editor or
        // creator screens.
        viewModel.loadAutomations()
    }

    companion object {
        fun createIntent(context: Context, accountName: String): Intent {
            val intent = Intent(context, AutomationsActivity::class.java)
            // The account name travels under the extra key "accountName".
            intent.putExtra("accountName", accountName)
            return intent
        }
    }
}
