/*
 * Shows the newest stored messages so the user can pick one, and returns a field of that message
 * to the caller. MessagesViewModel loads the list, and this screen's observer builds the rows from
 * it. A click reads the field named by the "returnType" extra and sends it back as the result.
 * createIntent sets the extras that onCreate reads.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.activity

import android.app.Activity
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
import sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel.MessagesViewModel
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.extensions.getAccountComponent
import sk.fenlevel.toolsforgmail.extensions.setVisible

/**
 * The newest stored messages; the picked one's sender, subject or body (as "returnType" asks)
 * goes back in the "returnType" extra.
 */
class MessagesActivity : BaseViewModelActivity<MessagesViewModel>() {

    private val messagesView: RecyclerView by bindView(R.id.recycler)

    private val empty: TextView by bindView(R.id.empty)

    override fun initialize() {
        // The base onCreate calls this before it builds the view model, so the injected factory is
        // in place by then.
        getAccountComponent().inject(this)
    }

    override fun getViewModelClass(): Class<MessagesViewModel> {
        return MessagesViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_messages)
        setTitle(R.string.messages_title)
        empty.setText(R.string.messages_empty)

        // The !! throws if the extra is missing; createIntent always sets it.
        val returnType = intent.getStringExtra("returnType")!!
        // Every non-null list replaces the adapter and adds a click subscription for the new rows;
        // a null list leaves the screen as it is.
        viewModel.messages.observe(this, Observer { messages ->
            if (messages != null) {
                empty.setVisible(messages.isEmpty())
                // Each row is labelled with the sender's formatted address, whatever field will be
                // returned.
                val adapter = MessageListAdapter(messages) { it.fromContact.formattedAddress }
                messagesView.layoutManager = LinearLayoutManager(this)
                messagesView.adapter = adapter
                adapter.clicks().subscribe { message ->
                    val result = Intent()
                    // The result is stored under the same "returnType" key the request used, and
                    // holds the text read from the message, such as its subject for "subject".
                    result.putExtra("returnType", viewModel.readField(returnType, message))
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
        })
        // The list reaches the screen only through the observer above.
        viewModel.loadMessages()
    }

    companion object {
        /**
         * extractFrom is "from", "subject" or "body".
         */
        fun createIntent(context: Context, accountName: String, extractFrom: String): Intent {
            val intent = Intent(context, MessagesActivity::class.java)
            intent.putExtra("accountName", accountName)
            // The chosen field travels under "returnType", the key onCreate reads.
            intent.putExtra("returnType", extractFrom)
            return intent
        }
    }
}
