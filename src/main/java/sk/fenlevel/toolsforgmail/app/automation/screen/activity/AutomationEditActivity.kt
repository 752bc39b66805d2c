/*
 * Edits one automation, identified by the automationUuid extra, on a two-page ViewPager linked to
 * a TabLayout. onCreate first hands the id to the view model, then builds pages that each receive
 * the account name and the same id. Deletion starts from the menu: a confirm dialog leads to the
 * view model's reference query, and any non-null result opens an error dialog. The activity closes
 * itself when canDelete reports true.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.MenuItem
import kotterknife.bindView
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationActionsFragment
import sk.fenlevel.toolsforgmail.app.automation.screen.fragment.AutomationRulesFragment.Companion as AutomationRulesFragment
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationEditViewModel
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.app.util.DialogHelper.Companion as DialogHelper
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent
import sk.fenlevel.toolsforgmail.extensions.getAccountName

/**
 * Editor of one automation: a rules tab and an actions tab. The tabs set the title to the
 * automation's name.
 */
class AutomationEditActivity : BaseViewModelActivity<AutomationEditViewModel>() {

    private val pager: ViewPager by bindView(R.id.pager)

    private val tabs: TabLayout by bindView(R.id.tabs)

    override val menuResource: Int? = R.menu.menu_automation_edit

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<AutomationEditViewModel> {
        return AutomationEditViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pager and tabs views, found through bindView, are first read after this call.
        bindLayout(R.layout.activity_automation_edit)

        // The !! operator throws a NullPointerException when the extra is missing, so the activity
        // must be started with an id, as createIntent always provides.
        val automationId = intent.getStringExtra("automationUuid")!!
        // Runs before the observers below are attached and before the menu can read
        // viewModel.automationUuid.
        viewModel.setAutomationUuid(automationId)

        // This list sets the page count: getCount returns its size of 2, and getPageTitle indexes
        // into it.
        val titles = listOf(getString(R.string.automation_edit_tab_rules), getString(R.string.automation_edit_tab_actions))
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Position 0 is the rules page and every other position is the actions page. With a
            // count of 2, only position 1 reaches the else branch.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> AutomationRulesFragment.newInstance(getAccountName(), automationId)
                else -> AutomationActionsFragment.factory.newInstance(getAccountName(), automationId)
            }

            override fun getCount() = titles.size

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle.
        tabs.setupWithViewPager(pager)
        // The jump happens only on a fresh start. When the activity is recreated, for example on
        // rotation with showActions true, savedInstanceState is non-null and the pager keeps the
        // page it restored.
        if (savedInstanceState == null && intent.getBooleanExtra("showActions", false)) {
            pager.currentItem = 1
        }

        // Set once nothing refers to the automation any more and it was deleted.
        viewModel.canDelete.observe(this, Observer {
            // The value is a nullable Boolean. Null and false both leave the activity open.
            if (it == true) {
                finish()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The confirm callback passes back an id, which is reused for the error dialog. A
            // non-null reference result opens that dialog, and its action asks again with
            // getReferences(true).
            R.id.menu_delete -> DialogHelper.showDeleteConfirm(this, viewModel.automationUuid) { id ->
                viewModel.getReferences(false).observe(this, Observer {
                    if (it != null) {
                        DialogHelper.showDeleteError(this, id) { viewModel.getReferences(true) }
                    }
                })
            }
        }
        // Falls through to super even after handling delete, so the base class also receives the
        // selected item.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * showActions opens the editor on the actions tab, as the actions tab's reference button
         * does for the automation whose actions are used.
         */
        fun createIntent(context: Context, accountName: String, automationId: String, showActions: Boolean = false): Intent {
            // The extra keys must match the ones read in onCreate. showActions defaults to false,
            // so the rules page is shown first.
            val intent = Intent(context, AutomationEditActivity::class.java)
            intent.putExtra("accountName", accountName)
            intent.putExtra("automationUuid", automationId)
            intent.putExtra("showActions", showActions)
            return intent
        }
    }
}
