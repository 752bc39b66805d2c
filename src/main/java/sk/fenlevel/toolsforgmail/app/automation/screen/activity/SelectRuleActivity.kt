/*
 * Lists rule types for a new rule and opens the editor for the chosen type. The automation comes
 * from the "automationUuid" extra. This screen finishes afterwards, so going back skips it.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity

import android.content.Context
import android.content.Intent
import sk.fenlevel.toolsforgmail.app.adapter.HeaderNameData
import sk.fenlevel.toolsforgmail.app.automation.screen.base.SearchRecyclerActivity
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectRuleViewModel
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent
import sk.fenlevel.toolsforgmail.extensions.startRuleActivity

/**
 * Picks the type of a new rule and opens its editor in place of this screen.
 */
class SelectRuleActivity : SearchRecyclerActivity<SelectRuleViewModel>() {

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<SelectRuleViewModel> {
        return SelectRuleViewModel::class.java
    }

    override fun onItemSelected(item: HeaderNameData) {
        // The !! fails if the extra is absent; createIntent always sets it. item.id is the chosen
        // rule type's id.
        startRuleActivity(intent.getStringExtra("automationUuid")!!, item.id)
        finish()
    }

    companion object {
        /**
         * group limits the list to that rule group.
         */
        fun createIntent(context: Context, accountName: String, automationId: String, group: String? = null): Intent {
            val intent = Intent(context, SelectRuleActivity::class.java)
            intent.putExtra("accountName", accountName)
            intent.putExtra("automationUuid", automationId)
            // A null group is still put as an extra, so the key is present but holds null.
            intent.putExtra("group", group)
            return intent
        }
    }
}
