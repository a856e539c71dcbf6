/*
 * RecyclerView adapter that shows order tickets as cards with route, time, price with
 * currencySign, comment and type icons, and reports taps with the ticket's current index. The
 * ticket list is shared with the caller, who can read it through getTickets or swap its contents
 * with replaceTickets. Each holder plays a scale-up appear animation for tickets whose id is not
 * in ticketIds. animateOut shrinks a card and then runs a shift animation.
 * onViewDetachedFromWindow cancels the holder's stored animators so that reused cards return to
 * full scale.
 */
package orders.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ContentAnimationListener
import app.listeners.MultiAnimationListener
import app.listeners.ShiftAnimationListener
import app.listeners.formatDateTime
import app.listeners.formatPrice
import app.listeners.setOnClickAction
import app.listeners.show
import app.order2.Ticket
import com.gartebex.client.voyazhustilimsk.R
import kotlinx.android.synthetic.main.item_my_orders_ticket.view.*

class TicketsAdapter(
    tickets: MutableList<Ticket>,
    private val onItemClick: (Int, Ticket) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // This keeps the constructor's list object itself, so later edits through either reference are
    // seen by both the adapter and the caller.
    private val tickets = tickets
    // The sign is appended right after the formatted price; rows that are already bound keep the
    // old sign until they are bound again.
    var currencySign: String = ""
    // Ids of tickets that skip the appear animation. The adapter only reads this list and never
    // adds to it.
    internal val ticketIds: ArrayList<Long> = arrayListOf()

    /** The list the rows show, which the screen edits in place. */
    fun getTickets() = tickets

    // The list is cleared and refilled in place, so the shared reference stays valid, and then
    // every row is redrawn.
    fun replaceTickets(tickets: List<Ticket>) {
        this.tickets.clear()
        this.tickets.addAll(tickets)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ticketsViewHolder = holder as TicketViewHolder
        val ticket = tickets[position]
        ticketsViewHolder.bind(ticket)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_my_orders_ticket,
            parent,
            false
        ).let { TicketViewHolder(it) }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        val ticketsViewHolder = holder as TicketViewHolder
        // Stops any running appear or delete animation and restores full scale, so a reused card is
        // not left partly shrunk.
        ticketsViewHolder.resetScale()
    }

    override fun getItemCount() = tickets.size

    override fun getItemId(position: Int) = tickets[position].id

    // Each ticket's id, cut down to Int, is its view type, so holders are pooled per ticket id;
    // onCreateViewHolder ignores the type and always inflates the same layout. The Long-to-Int cut
    // keeps the low 32 bits, so id 4294967297 gets view type 1.
    override fun getItemViewType(position: Int): Int {
        return tickets[position].id.toInt()
    }

    inner class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The value goes from 0.8 to 1 over 300 ms on a fast-out-slow-in curve and is passed to
         * ContentAnimationListener on every frame.
         */
        private val showAnimator = ValueAnimator.ofFloat(0.8f, 1f).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 300L
        }

        /**
         * Holds the latest animator started by animateOut so that resetScale can cancel it; it
         * stays null until animateOut first runs.
         */
        private var hideAnimator: Animator? = null

        fun bind(ticket: Ticket) {

            val address = "${ticket.from} - ${ticket.to}"
            itemView.itemMyOrdersTicketAddressTextView.text = address
            itemView.itemMyOrdersTicketTimeTextView.text =
                formatDateTime(ticket.time, itemView.context)
            val price = formatPrice(ticket.price) + currencySign
            itemView.itemMyOrdersTicketPriceTextView.text = price
            itemView.itemMyOrdersTicketCommentTextView.text = ticket.comment

            // The index is looked up at tap time rather than captured at bind time, so it follows
            // later list changes. A duplicated id calls onItemClick once per match, and a ticket
            // that has been removed calls it for none.
            itemView.itemMyOrdersTicketConstraintLayout.setOnClickAction {
                tickets.forEachIndexed { index, item ->
                    if (item.id == ticket.id) onItemClick(index, ticket)
                }
            }

            // A null type counts as empty and shows no icon. Matching is case-sensitive and can
            // hit several words, so "Cargo,Passenger" shows two icons; icons are only shown here
            // and never hidden.
            val type = ticket.type ?: ""

            if (type.contains("Cargo", false))
                itemView.itemMyOrdersTicketCargoImageView.show()

            if (type.contains("Passenger", false))
                itemView.itemMyOrdersTicketPassengerImageView.show()

            if (type.contains("Package", false))
                itemView.itemMyOrdersTicketPackageImageView.show()

            // Appear animation runs only for tickets whose id is not in ticketIds
            if (!ticketIds.contains(ticket.id)) {
                // The animator belongs to the holder and is reused across binds, so listeners from
                // an earlier bind are removed first; otherwise ShowEndListeners holding older
                // tickets would fire as well.
                showAnimator.removeAllUpdateListeners()
                showAnimator.removeAllListeners()
                showAnimator.addUpdateListener(ContentAnimationListener(this, 1))
                showAnimator.addListener(ShowEndListener(this@TicketsAdapter, ticket))
                showAnimator.start()
            }
        }

        fun resetScale() {
            showAnimator.cancel()
            hideAnimator?.cancel()
            // Both axes go back to 1 after cancelling, whatever value the listeners last applied.
            itemView.itemMyOrdersTicketCardView?.apply {
                scaleX = 1f
                scaleY = 1f
            }
        }

        /**
         * Runs a 150 ms animation from 1 to 0 fed to MultiAnimationListener, and when that ends
         * starts a 150 ms animation from 0 to 1 fed to ShiftAnimationListener. Only the first
         * animator is stored in hideAnimator.
         */
        fun animateOut() {
            ValueAnimator.ofFloat(1f, 0f).apply {
                hideAnimator = this
                duration = 150L
                addUpdateListener(MultiAnimationListener(this@TicketViewHolder, 2))
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) = Unit

                    override fun onAnimationCancel(animation: Animator) = Unit

                    // Clearing the click listener as soon as the animation starts stops taps on a
                    // card that is leaving, so onItemClick cannot fire for it; only bind sets the
                    // listener again.
                    override fun onAnimationStart(animation: Animator) {
                        itemView.itemMyOrdersTicketConstraintLayout?.setOnClickListener(null)
                    }
                })
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animation: Animator) = Unit

                    override fun onAnimationStart(animation: Animator) = Unit

                    // Android also calls onAnimationEnd after a cancel, so cancelling hideAnimator
                    // through resetScale still starts this shift animation.
                    override fun onAnimationEnd(animation: Animator) {
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 150L
                            addUpdateListener(ShiftAnimationListener(this@TicketViewHolder, 1))
                            start()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                })
            }.start()
        }
    }

    companion object {

        const val TYPE_TICKET = 0
    }
}
