/*
 * Loads one message by the messageId extra and lists rule rows from the view model, which the user
 * ticks on or off. Two buttons end in viewModel.createAutomation: one passes a typed name, the
 * other passes the uuid of an automation picked from a dialog. When getMessage emits an automation
 * id, the activity opens AutomationEditActivity for it and finishes. All observers and listeners
 * are set up before loadMessage runs at the end of onCreate.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import kotterknife.bindView
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.adapter.EnablableHeaderAdapter
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.CreateAutomationFromEmailViewModel
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent
import sk.fenlevel.toolsforgmail.extensions.getAccountName

/**
 * The rules every rule type suggests from one e-mail, to tick and save into a new automation or
 * into an existing one. Saving opens the automation's editor.
 */
class CreateAutomationFromEmailActivity : BaseViewModelActivity<CreateAutomationFromEmailViewModel>() {

    private val rulesView: RecyclerView by bindView(R.id.recycler)

    private val nameLayout: TextInputLayout by bindView(R.id.name_layout)

    private val nameView: EditText by bindView(R.id.automation_name)

    private val createButton: Button by bindView(R.id.add_automation)

    private val extendButton: Button by bindView(R.id.add_to_automation)

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<CreateAutomationFromEmailViewModel> {
        return CreateAutomationFromEmailViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_create_automation_from_email)
        setTitle(R.string.create_from_email_title)

        viewModel.getRules().observe(this, Observer { rules ->
            if (rules != null) {
                // Two layouts are passed, the header first and the rule row second. Each non-null
                // emission replaces the adapter.
                val adapter = EnablableHeaderAdapter(rules, listOf(R.layout.item_select_rule_header, R.layout.item_select_rule))
                rulesView.layoutManager = LinearLayoutManager(this)
                rulesView.adapter = adapter
                // A ticked row is saved with the automation.
                adapter.enableEvents.subscribe { it.isEnabled = !it.isEnabled }
            }
        })
        // The value emitted here is used as the automation id for the editor, not as a message.
        viewModel.getMessage().observe(this, Observer { automationId ->
            if (automationId != null) {
                startActivity(AutomationEditActivity.createIntent(this, getAccountName(), automationId))
                // Finishing removes this screen from the back stack, so pressing back in the
                // editor does not return to it.
                finish()
            }
        })
        createButton.setOnClickListener { createAutomation() }
        extendButton.setOnClickListener { chooseAutomation() }
        // The !! operator throws when the extra is missing, and createIntent always sets it. This
        // call runs last, after every observer is attached.
        viewModel.loadMessage(intent.getStringExtra("messageId")!!)
    }

    private fun createAutomation() {
        val name = nameView.text.toString()
        // A name that is empty or only spaces, such as "   ", shows R.string.error_text_empty and
        // saves nothing. A valid name clears any earlier error first.
        if (name.isBlank()) {
            nameLayout.error = getString(R.string.error_text_empty)
        } else {
            nameLayout.error = null
            // Passes only the name. The other path passes only a uuid.
            viewModel.createAutomation(name = name)
        }
    }

    private fun chooseAutomation() {
        // An empty result shows a dialog with only a message. Otherwise the names are listed in
        // the same order as automations, so the picked position indexes back into that list to get
        // the uuid.
        viewModel.getAutomations().observe(this, Observer { automations ->
            if (automations != null) {
                if (automations.isEmpty()) {
                    MaterialDialog.Builder(this).content(R.string.create_from_email_no_automations).build().show()
                } else {
                    MaterialDialog.Builder(this).items(automations.map { it.name })
                            .itemsCallback { _, _, position, _ ->
                                viewModel.createAutomation(uuid = automations[position].uuid)
                            }
                            .build()
                            .show()
                }
            }
        })
    }

    companion object {
        /**
         * The messageId extra is required by onCreate. The account name is stored under
         * accountName.
         */
        fun createIntent(context: Context, accountName: String, messageId: String): Intent {
            val intent = Intent(context, CreateAutomationFromEmailActivity::class.java)
            intent.putExtra("accountName", accountName)
            intent.putExtra("messageId", messageId)
            return intent
        }
    }
}
