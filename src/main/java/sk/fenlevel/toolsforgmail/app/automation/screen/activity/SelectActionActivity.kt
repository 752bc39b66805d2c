/*
 * Lists action types for a new action and opens the editor for the chosen type. The automation it
 * belongs to comes from the "automationUuid" extra. This screen finishes afterwards, so going back
 * skips it.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity

import android.content.Context
import android.content.Intent
import sk.fenlevel.toolsforgmail.app.adapter.HeaderNameData
import sk.fenlevel.toolsforgmail.app.automation.screen.base.SearchRecyclerActivity
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectActionViewModel
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent
import sk.fenlevel.toolsforgmail.extensions.startActionActivity

/**
 * Picks the type of a new action and opens its editor in place of this screen.
 */
class SelectActionActivity : SearchRecyclerActivity<SelectActionViewModel>() {

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<SelectActionViewModel> {
        return SelectActionViewModel::class.java
    }

    override fun onItemSelected(item: HeaderNameData) {
        // The !! fails if the extra is absent; createIntent always sets it. item.id is the chosen
        // action type's id.
        startActionActivity(intent.getStringExtra("automationUuid")!!, item.id)
        finish()
    }

    companion object {
        /**
         * group limits the list to that action group.
         */
        fun createIntent(context: Context, accountName: String, automationId: String, group: String? = null): Intent {
            val intent = Intent(context, SelectActionActivity::class.java)
            intent.putExtra("accountName", accountName)
            intent.putExtra("automationUuid", automationId)
            // A null group is still put as an extra, so the key is present but holds null.
            intent.putExtra("group", group)
            return intent
        }
    }
}
