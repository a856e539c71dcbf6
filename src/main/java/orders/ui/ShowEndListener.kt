/*
 * Animator listener tied to one adapter and one ticket. Only the end callback has an effect: it
 * records the ticket's id in the adapter's shared ticketIds.
 */
package orders.ui

import android.animation.Animator
import app.order2.Ticket

/** Once a ticket's appear animation has run, the ticket is shown without it from then on. */
class ShowEndListener(private val adapter: TicketsAdapter, private val ticket: Ticket) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The contains check means an animation that ends more than once still adds the id only
        // once.
        if (!adapter.ticketIds.contains(ticket.id)) adapter.ticketIds.add(ticket.id)
    }

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
