/*
 * Applies each animation frame's float value to one target, chosen by type: type 0 sets a view's
 * alpha, and others scale a ticket's card.
 */
package app.listeners

import android.animation.ValueAnimator
import android.view.View
import androidx.cardview.widget.CardView
import com.gartebex.client.voyazhustilimsk.R
import orders.ui.TicketsAdapter

/**
 * Type 0 fades [target] as a view; any other type scales the ticket card
 * of [target] as a [TicketsAdapter.TicketViewHolder].
 */
class ContentAnimationListener(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator?) {
        when (type) {
            0 -> {
                val view = target as View
                // The animator must produce Float values, as ValueAnimator.ofFloat does, or this
                // cast throws.
                val value = animator!!.animatedValue as Float

                view.alpha = value
            }
            else -> {
                val holder = target as TicketsAdapter.TicketViewHolder
                // If the holder's layout has no card view, the frame is skipped without error.
                val view =
                    holder.itemView.findViewById<CardView>(R.id.itemMyOrdersTicketCardView) ?: return
                val value = animator!!.animatedValue as Float

                // Setting equal X and Y scale keeps proportions, so 0.5 halves the card about its
                // pivot.
                view.scaleX = value
                view.scaleY = value
            }
        }
    }
}
