/*
 * The view model turns the JSON text passed in "variable" into a variable once. Its editor views
 * are rebuilt into the variables layout each time the view model publishes it. The save item only
 * finishes the screen when the variable reports itself valid. newIntent fills the extras that
 * onCreate asserts with !!.
 */
package sk.fenlevel.toolsforgmail.app.automation.base

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import kotterknife.bindView
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent

/**
 * Settings of one template variable (a generator's length, a regex variable's pattern and
 * default). Returns the placeholder it was opened with in "variableOrig" and the new one in
 * "variable".
 */
class BaseVariableActivity : BaseViewModelActivity<BaseVariableViewModel>() {

    private val variables: LinearLayout by bindView(R.id.variables)

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<BaseVariableViewModel> {
        return BaseVariableViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_variable)
        setTitle(R.string.variable_title)

        // A missing "variable" extra throws here. The same text is later returned unchanged as
        // "variableOrig".
        viewModel.init(intent.getStringExtra("variable")!!)
        viewModel.variable.observe(this, Observer { variable ->
            if (variable != null) {
                // Clearing first means a new emission replaces the editor instead of stacking a
                // second one below it.
                variables.removeAllViews()
                // The variable's own type is passed as parentType.
                variable.buildView(variables, this, intent.getStringExtra("automationUuid")!!, variable.type)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The save item is added in code rather than from a menu resource. Its id is the one
        // onOptionsItemSelected checks for.
        menu.add(Menu.NONE, R.id.menu_save, Menu.NONE, R.string.variable_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val variable = viewModel.variable.value
        // An invalid setting stays on screen with its error shown.
        if (item.itemId == R.id.menu_save && variable != null && variable.isValid()) {
            val result = Intent()
            result.putExtra("variableOrig", intent.getStringExtra("variable"))
            result.putExtra("variable", variable.toJson())
            // The caller only gets RESULT_OK on this path. Leaving by back never sets a result, so
            // Android reports RESULT_CANCELED.
            setResult(Activity.RESULT_OK, result)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // No permission step happens here, so picker results go straight down the variables tree.
        variables.deliverResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Writes the extras onCreate reads. An intent built some other way needs "variable" and
         * "automationUuid", or onCreate throws.
         */
        fun newIntent(context: Context, accountName: String, automationId: String, variableJson: String): Intent {
            val intent = Intent(context, BaseVariableActivity::class.java)
            intent.putExtra("accountName", accountName)
            intent.putExtra("automationUuid", automationId)
            intent.putExtra("variable", variableJson)
            return intent
        }
    }
}
