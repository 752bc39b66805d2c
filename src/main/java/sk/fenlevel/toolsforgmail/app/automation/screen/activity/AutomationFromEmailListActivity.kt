/*
 * Shows the view model's message list in a RecyclerView and opens
 * CreateAutomationFromEmailActivity for the message that is tapped. Each non-null emission
 * replaces the layout manager and adapter and toggles the empty text. A tap passes the account
 * name and the message's id on.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import kotterknife.bindView
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.adapter.MessageListAdapter
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.AutomationFromEmailListViewModel
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent
import sk.fenlevel.toolsforgmail.extensions.getAccountName
import sk.fenlevel.toolsforgmail.extensions.setVisible

/**
 * The e-mails queued in Gmail for making an automation, followed by the newest stored ones; a
 * picked e-mail opens its suggested rules.
 */
class AutomationFromEmailListActivity : BaseViewModelActivity<AutomationFromEmailListViewModel>() {

    private val messagesView: RecyclerView by bindView(R.id.recycler)

    private val empty: TextView by bindView(R.id.empty)

    override fun initialize() {
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<AutomationFromEmailListViewModel> {
        return AutomationFromEmailListViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_messages)
        setTitle(R.string.automations_creator)
        // The empty text is set once here. Only its visibility changes when the list updates.
        empty.setText(R.string.from_email_empty)

        viewModel.messages.observe(this, Observer { messages ->
            if (messages != null) {
                // The empty text is shown only for an empty list. A null emission changes nothing.
                empty.setVisible(messages.isEmpty())
                // The lambda maps each message to its sender's formatted address for the adapter.
                val adapter = MessageListAdapter(messages) { it.fromContact.formattedAddress }
                messagesView.layoutManager = LinearLayoutManager(this)
                messagesView.adapter = adapter
                // A new adapter is created on every emission, and its click stream is subscribed
                // here.
                adapter.clicks().subscribe { message ->
                    startActivity(CreateAutomationFromEmailActivity.createIntent(this, getAccountName(), message.message.id))
                }
            }
        })
    }

    companion object {
        fun createIntent(context: Context, accountName: String): Intent {
            val intent = Intent(context, AutomationFromEmailListActivity::class.java)
            // accountName is the only extra this screen needs.
            intent.putExtra("accountName", accountName)
            return intent
        }
    }
}
