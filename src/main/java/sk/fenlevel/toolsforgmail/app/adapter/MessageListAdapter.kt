/*
 * Shows message bundles as rows with the subject, a caller-supplied second line and the sender's
 * initial, and turns row taps into a stream: each bind sets a listener that pushes its bundle into
 * clickSubject, and clicks() exposes that subject.
 */
package sk.fenlevel.toolsforgmail.app.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

class MessageListAdapter(private val items: List<MessageBundle>,
                         private val secondLineConverter: (MessageBundle) -> String)
    : RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {

    val clickSubject = PublishSubject.create<MessageBundle>()

    /**
     * Subscribers get only taps made after they subscribe, and LATEST keeps just the newest bundle
     * when a subscriber falls behind.
     */
    fun clicks() = clickSubject.toFlowable(BackpressureStrategy.LATEST)

    class MessageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        // Each view is looked up once per holder, on first use, and !! throws if the layout lacks
        // the id.
        val subject by lazy { itemView.findViewById<TextView>(R.id.subject)!! }
        val sender by lazy { itemView.findViewById<TextView>(R.id.sender)!! }
        val senderImage by lazy { itemView.findViewById<TextView>(R.id.sender_image)!! }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        items[position].let { b ->
            holder.subject.text = b.message.subject
            holder.sender.text = secondLineConverter(b)
            // Initial of the sender's name
            holder.senderImage.text = b.contacts.first { it.type == "From" }.displayName.substring(0, 1)
            // Binding a recycled holder replaces the listener it had before.
            holder.view.setOnClickListener {
                clickSubject.onNext(b)
            }
        }
    }
}
