/*
 * Hosts the editor of one automation rule. It reads the automation uuid, rule type and optional
 * rule id from the intent, sets the title from the rule type, and builds the rule's editor views
 * into the holder once the view model publishes the rule. The save and delete menu items go to the
 * view model, and a delete only happens after a confirmation dialog. The file also defines
 * deliverResult, which the rule, action and variable editors use to pass a picker's result down
 * their view tree.
 */
package sk.fenlevel.toolsforgmail.app.automation.base

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotterknife.bindView
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.actions.RuleDefinitions.RuleType.Companion as RuleType
import sk.fenlevel.toolsforgmail.app.automation.view.ResultListener
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.app.util.DialogHelper.Companion as DialogHelper
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent

/**
 * Editor of one rule of an automation; a null "ruleId" makes a new rule of "ruleType".
 */
class BaseRuleActivity : BaseViewModelActivity<BaseRuleViewModel>() {

    private val holder: LinearLayout by bindView(R.id.holder)

    override val menuResource: Int? = R.menu.menu_automatable

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<BaseRuleViewModel> {
        return BaseRuleViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_automatable)

        // Both extras are asserted with !!, so starting this screen without them throws.
        val automationId = intent.getStringExtra("automationUuid")!!
        val ruleType = intent.getStringExtra("ruleType")!!
        setTitle(RuleType.findByKey(ruleType).nameRes)
        viewModel.init(automationId, ruleType, intent.getStringExtra("ruleId"))

        viewModel.rule.observe(this, Observer {
            // The childCount check builds the editor only once, so a repeated emission of the rule
            // does not add a second set of views.
            if (it != null && holder.childCount == 0) {
                it.buildView(holder, this, automationId, ruleType)
            }
        })
        // The view model raises loading once saved and saving once deleted.
        viewModel.loading.observe(this, Observer { if (it == true) finish() })
        viewModel.saving.observe(this, Observer { if (it == true) finish() })
        viewModel.deleting.observe(this, Observer {
            if (it == true) {
                // Setting the flag back to false first keeps the same true value from reopening
                // the dialog when the observer is notified again.
                viewModel.deleting.value = false
                DialogHelper.showDeleteConfirm(this, ruleType) { viewModel.onDelete(true) }
            }
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // A rule not stored yet has nothing to delete.
        menu.findItem(R.id.menu_delete)?.isVisible = intent.getStringExtra("ruleId") != null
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
        // Rule editors ask for no permissions, so the result goes straight to the holder's view
        // tree.
        holder.deliverResult(requestCode, resultCode, data)
    }
}

/**
 * Hands a picker's result to the editor views that started it with this request code.
 */
internal fun ViewGroup.deliverResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // A cancelled picker, or one that returns no intent, is dropped for the whole tree, so
    // listeners never get null data.
    if (resultCode != Activity.RESULT_OK || data == null) {
        return
    }
    for (i in 0 until childCount) {
        val child: View = getChildAt(i)
        // Every child whose identifier equals the request code gets the result, so two views with
        // the same identifier would both receive it.
        if (child is ResultListener && child.identifier == requestCode) {
            child.onResult(data)
        }
        // The recursion reaches listeners nested at any depth. A ResultListener that is also a
        // ViewGroup gets the result itself, and its children are searched as well.
        if (child is ViewGroup) {
            child.deliverResult(requestCode, resultCode, data)
        }
    }
}
