/*
 * Returns a template variable to the caller. The list comes from the base search screen and
 * SelectVariableViewModel. Picking a row asks the view model for that variable's placeholder text
 * and sends it back with RESULT_OK. createIntent carries the account, the automation and the
 * parent type.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.adapter.HeaderNameData
import sk.fenlevel.toolsforgmail.app.automation.screen.base.SearchRecyclerActivity
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.SelectVariableViewModel
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent

/**
 * Lists the template variables; the chosen one goes back in the "variableType" extra as the
 * placeholder text to insert.
 */
class SelectVariableActivity : SearchRecyclerActivity<SelectVariableViewModel>() {

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<SelectVariableViewModel> {
        return SelectVariableViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, once the base screen is set up.
        setTitle(R.string.select_variable_title)
    }

    override fun onItemSelected(item: HeaderNameData) {
        val result = Intent()
        // item.id is the variable key, so the returned text is that variable's placeholder as
        // built by the view model.
        result.putExtra("variableType", viewModel.getVariableText(item.id))
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        fun createIntent(context: Context, accountName: String, automationId: String, parentType: String): Intent {
            val intent = Intent(context, SelectVariableActivity::class.java)
            intent.putExtra("accountName", accountName)
            intent.putExtra("automationUuid", automationId)
            // parentType is only put on the intent here.
            intent.putExtra("parentType", parentType)
            return intent
        }
    }
}
