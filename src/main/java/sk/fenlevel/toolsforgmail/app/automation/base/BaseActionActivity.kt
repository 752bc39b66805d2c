/*
 * Hosts the editor of one automation action. It reads the automation uuid, action type and
 * optional action id from the intent, hands them to the view model's init, and builds the action's
 * editor views into the holder once the view model publishes the action. The save and delete menu
 * items go to the view model, and a delete only happens after a confirmation dialog. Activity
 * results go first to the permission requester and then down the holder's view tree.
 */
package sk.fenlevel.toolsforgmail.app.automation.base

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import kotterknife.bindView
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.ActionCatalog
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.app.util.DialogHelper.Companion as DialogHelper
import sk.fenlevel.toolsforgmail.app.util.PermissionRequester
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent

/**
 * Editor of one action of an automation; a null "actionId" makes a new action of "actionType".
 * The permissions the action needs to run are asked for when it is shown.
 */
class BaseActionActivity : BaseViewModelActivity<BaseActionViewModel>() {

    private val holder: LinearLayout by bindView(R.id.holder)

    /**
     * One requester is shared by the permission request and by both result callbacks, so they all
     * refer to the same request.
     */
    private val permissionRequester = PermissionRequester()

    override val menuResource: Int? = R.menu.menu_automatable

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<BaseActionViewModel> {
        return BaseActionViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_automatable)

        // Both extras are asserted with !!, so starting this screen without them throws instead of
        // opening an empty editor.
        val automationId = intent.getStringExtra("automationUuid")!!
        val actionType = intent.getStringExtra("actionType")!!
        setTitle(ActionCatalog.ActionType.lookup.findByType(actionType).nameRes)
        viewModel.init(automationId, actionType, intent.getStringExtra("actionId"))

        viewModel.action.observe(this, Observer {
            // The childCount check builds the editor only once, so a repeated emission of the
            // action does not stack a second set of views in the holder.
            if (it != null && holder.childCount == 0) {
                it.buildView(holder, this, automationId, actionType)
                // ActionDbAdapter returns an empty list unless a subclass overrides tags, so
                // actions like that never trigger a permission request.
                if (it.tags.isNotEmpty()) {
                    permissionRequester.requestPermissions(it.tags, this)
                }
            }
        })
        // The view model raises loading once saved and saving once deleted.
        viewModel.loading.observe(this, Observer { if (it == true) finish() })
        viewModel.saving.observe(this, Observer { if (it == true) finish() })
        viewModel.deleting.observe(this, Observer {
            if (it == true) {
                // Setting the flag back to false before showing the dialog stops the same true
                // value from opening the dialog again when the observer is notified again.
                viewModel.deleting.value = false
                DialogHelper.showDeleteConfirm(this, actionType) { viewModel.onDelete(true) }
            }
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // An action not stored yet has nothing to delete.
        menu.findItem(R.id.menu_delete)?.isVisible = intent.getStringExtra("actionId") != null
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save -> viewModel.onSave()
            // The real delete only runs through the dialog's confirm callback above, which calls
            // onDelete(true).
            R.id.menu_delete -> viewModel.onDelete(false)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The permission requester sees the result first. The same result then goes down the
        // holder, so the editor view that started a picker with this request code can take it.
        permissionRequester.finishIfStillDenied(requestCode, this)
        holder.deliverResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequester.onPermissionsResult(requestCode, grantResults, this)
    }
}
