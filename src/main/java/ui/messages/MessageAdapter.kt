/*
 * Shows chat messages in a RecyclerView, picking one of five row layouts from each message's
 * sender and status. getItemViewType maps sender and status to a type number, onCreateViewHolder
 * inflates the layout and holder for that number, and onBindViewHolder casts the holder back by
 * the same number and fills its fields. setMessages replaces the whole list and forces every row
 * to rebind. Only type 1 rows report clicks, passing their position through the resend image to
 * the callback given at construction.
 */
package ui.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chatview.MessageInBinding
import chatview.MessageInNoResendBinding
import chatview.MessageInSentBinding
import chatview.MessageOutBinding
import chatview.MessageOutSystemBinding
import com.gartebex.client.voyazhustilimsk.R
import ui.messages.model.Message

/**
 * Receives the adapter position of a type 1 row whose resend image was tapped.
 */
class MessageAdapter(private val clickListener: (Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var messages = listOf<Message>()

    /**
     * The given list is stored by reference, and notifyDataSetChanged rebinds every visible row,
     * so each call costs a full rebind however small the change.
     */
    fun setMessages(messages: List<Message>) {
        this.messages = messages
        notifyDataSetChanged()
    }

    /**
     * Passenger messages split by status: Processing gives 0, Received or Read gives 2, and any
     * other status, null included, gives 1. Driver gives 3, and any other or null sender gives 4,
     * as does a position past the end, since getOrNull returns null there.
     */
    override fun getItemViewType(position: Int): Int {
        return when (messages.getOrNull(position)?.sender) {
            "Passenger" -> when (messages.getOrNull(position)?.status) {
                "Processing" -> 0
                "Received", "Read" -> 2
                else -> 1
            }
            "Driver" -> 3
            else -> 4
        }
    }

    /**
     * Type 0 uses a hard cast while types 1 to 4 use safe casts, so a holder that doesn't match
     * its type throws for 0 but is skipped silently for the others.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as ProcessingViewHolder).bind(messages[position])
            1 -> (holder as? IncomingViewHolder)?.bind(messages[position], position)
            2 -> (holder as? SentViewHolder)?.bind(messages[position])
            3 -> (holder as? OutgoingViewHolder)?.bind(messages[position])
            4 -> (holder as? SystemViewHolder)?.bind(messages[position])
        }
    }

    /**
     * getItemViewType only returns 0 to 4, so the final branch is reached only if this is called
     * with some other viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> ProcessingViewHolder(inflater.inflate(
                    R.layout.item_message_processing, parent, false))
            1 -> IncomingViewHolder(inflater.inflate(
                    R.layout.item_message_in, parent, false), clickListener)
            2 -> SentViewHolder(inflater.inflate(
                    R.layout.item_message_in_sent, parent, false))
            3 -> OutgoingViewHolder(inflater.inflate(
                    R.layout.item_message_out, parent, false))
            4 -> SystemViewHolder(inflater.inflate(
                    R.layout.item_message_out_system, parent, false))
            else -> OutgoingViewHolder(inflater.inflate(
                    R.layout.item_message_out, parent, false))
        }
    }

    override fun getItemCount() = messages.size

    /**
     * Time is shown on sent, outgoing and system rows, but not on incoming or processing rows.
     */
    class IncomingViewHolder(view: View, private val onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

        private val binding = MessageInBinding.bind(view)

        fun bind(item: Message, position: Int) {
            with(binding) {
                messageText.text = item.text
                // The position is captured at bind time. It stays correct as long as the list only
                // changes through setMessages, because that rebinds every row.
                resendImage.setOnClickListener { onClick(position) }
            }

        }
    }

    class SentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = MessageInSentBinding.bind(view)

        fun bind(item: Message) {
            binding.messageText.text = item.text
            binding.addText.text = item.time
        }
    }

    class ProcessingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = MessageInNoResendBinding.bind(view)

        fun bind(item: Message) {
            binding.messageText.text = item.text
        }
    }

    class OutgoingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = MessageOutBinding.bind(view)

        fun bind(item: Message) {
            binding.messageText.text = item.text
            binding.addText.text = item.time
        }
    }

    class SystemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = MessageOutSystemBinding.bind(view)

        fun bind(item: Message) {
            binding.messageText.text = item.text
            binding.addText.text = item.time
        }
    }
}
