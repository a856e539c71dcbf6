package app.listeners

import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar
import com.gartebex.client.voyazhustilimsk.R
import orders.ui.TicketsAdapter

/**
 * Type 0 shifts [target] as a view and fades it in over 300 ms; any other type
 * scales the ticket progress view of [target] as a [TicketsAdapter.TicketViewHolder].
 */
class ShiftAnimationListener(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator?) {
        when (type) {
            0 -> {
                val view = target as View
                val shift = animator!!.animatedValue as Float

                view.translationY = shift
                // Alpha follows elapsed play time, not the animated value: 150 ms gives 0.5, 300
                // ms gives 1, and later frames exceed 1.
                val ratio = animator.currentPlayTime.toFloat() / 300L
                view.alpha = ratio
            }
            else -> {
                val holder = target as TicketsAdapter.TicketViewHolder
                // A holder without the progress view skips the frame.
                val view = holder.itemView.findViewById<ProgressBar>(R.id.itemMyOrdersTicketProgressView) ?: return
                val value = animator!!.animatedValue as Float

                view.scaleX = value
                view.scaleY = value
            }
        }
    }
}
