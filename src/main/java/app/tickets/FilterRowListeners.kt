/*
 * Listeners for the hitchhiking ticket list's filter header and driver cards. Each click listener
 * reads adapter.filterViewCallback at tap time and forwards the tap, so a callback replaced after
 * the listener was made still gets it. ScaleUpdateListener scales a card frame by frame, and
 * AnimationEndListener then adds the ticket's id to adapter.animatedTicketIds.
 */
package app.tickets

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.cardview.widget.CardView
import app.order2.DriverShortTicket
import com.gartebex.client.voyazhustilimsk.R

/** A tap on the filter header's origin row opens the origin picker. */
class OriginClickListener(private val adapter: TicketFilterAdapter) : (View) -> Unit {
    override fun invoke(view: View) = adapter.filterViewCallback.onOriginClick()
}

/** A tap on the destination row opens the destination picker. */
class DestinationClickListener(private val adapter: TicketFilterAdapter) : (View) -> Unit {
    override fun invoke(view: View) = adapter.filterViewCallback.onDestinationClick()
}

/** A tap on the time row opens the time picker. */
class TimeClickListener(private val adapter: TicketFilterAdapter) : (View) -> Unit {
    override fun invoke(view: View) = adapter.filterViewCallback.onTimeClick()
}

/** A tap on the day row opens the date picker. */
class DayClickListener(private val adapter: TicketFilterAdapter) : (View) -> Unit {
    override fun invoke(view: View) = adapter.filterViewCallback.onDayClick()
}

/** A tap on the tags row opens the tags dialog. */
class TagsClickListener(private val adapter: TicketFilterAdapter) : (View) -> Unit {
    override fun invoke(view: View) = adapter.filterViewCallback.onTagsClick()
}

/** Scales a driver's ticket card by the animated value. */
class ScaleUpdateListener(private val holder: TicketFilterAdapter.DriverTicketHolder) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The card is found again on every frame, and the frame is skipped if the item view has
        // none. The cast needs an animator that yields Float values, such as one from ofFloat.
        val card = holder.itemView.findViewById<CardView>(R.id.itemDriversTicketCardView) ?: return
        val value = animator.animatedValue as Float
        card.scaleX = value
        card.scaleY = value
    }
}

/** Once a ticket's scale-in has run, the ticket is shown without it from then on. */
class AnimationEndListener(
    private val adapter: TicketFilterAdapter,
    private val ticket: DriverShortTicket
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The check keeps each id at most once whatever the collection's type. Android also calls
        // onAnimationEnd after a cancel, so a cancelled scale-in records the ticket as well.
        if (!adapter.animatedTicketIds.contains(ticket.id)) adapter.animatedTicketIds.add(ticket.id)
    }

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
