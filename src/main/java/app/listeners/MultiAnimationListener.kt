package app.listeners

import android.animation.ValueAnimator
import android.view.View
import androidx.cardview.widget.CardView
import com.gartebex.client.voyazhustilimsk.R
import map.Marker
import orders.ui.TicketsAdapter

/**
 * Type 0 fades [target] as a view, type 1 passes the animated value to [target] as a [Marker],
 * any other type scales the ticket card of [target] as a [TicketsAdapter.TicketViewHolder].
 */
class MultiAnimationListener(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                val view = target as View
                val alpha = animator.animatedValue as Float

                view.alpha = alpha
            }
            1 -> {
                // Type 1 requires a Marker target; another object throws ClassCastException.
                val marker = target as Marker

                // The marker receives the raw animated Float on every frame, unscaled.
                marker.update(
                    animator.animatedValue as Float
                )
            }
            else -> {
                val holder = target as TicketsAdapter.TicketViewHolder
                // A holder without the ticket card leaves the frame unchanged.
                val view =
                    holder.itemView.findViewById<CardView>(R.id.itemMyOrdersTicketCardView) ?: return
                val value = animator!!.animatedValue as Float

                view.scaleX = value
                view.scaleY = value
            }
        }
    }

}
