/*
 * Feeds a RecyclerView list whose first row is a filter header and whose other rows are driver
 * tickets, with tickets[i] shown at position i + 1. The header is drawn from the FilterViewState
 * held here. Each filter row shows one of two things: a placeholder with an arrow that calls the
 * plain callback, or the chosen value with a close icon that calls the matching clear callback.
 * setFilterViewState swaps that state and refreshes only row 0, while callers fill tickets and
 * currencySign directly. Ticket rows play a scale animation on bind unless their id is already in
 * animatedTicketIds, and the animation is cancelled and the scale reset when a row leaves the
 * window.
 */
package app.tickets

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import dates.DateTexts
import app.listeners.formatDateTime
import app.listeners.formatPrice
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.setTextColorRes
import app.listeners.showImmediately
import app.listeners.tintImage
import app.order2.DriverShortTicket
import com.gartebex.client.voyazhustilimsk.R

/**
 * The callback is internal and is handed to the click listener classes through this adapter, so
 * they can reach it; ticketClickListener receives the ticket whose row body was tapped.
 */
class TicketFilterAdapter(
    internal val filterViewCallback: FilterViewCallback,
    private var filterViewState: FilterViewState,
    private val ticketClickListener: (DriverShortTicket) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable: whoever changes it must notify the adapter with positions shifted by
     * one, because the header occupies position 0.
     */
    val tickets = ArrayList<DriverShortTicket>()
    /**
     * Appended straight after the formatted price with no separator, so it must be set before rows
     * bind; already bound rows keep the old sign until they are rebound.
     */
    var currencySign = ""

    /**
     * Ids of tickets that should not animate again; it is only read here, and a linear contains
     * check runs on every ticket bind.
     */
    internal val animatedTicketIds = ArrayList<Long>()

    /**
     * View type 0 inflates the filter header, and every other type inflates a ticket card,
     * matching the two values getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter_tickets, parent, false)
            FilterViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_drivers_ticket, parent, false)
            DriverTicketHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            bindFilterHolder(holder as FilterViewHolder)
        } else {
            // Subtracts one because position 0 is the header; for example, position 3 binds
            // tickets[2].
            bindTicketHolder(holder as DriverTicketHolder, tickets[position - 1])
        }
    }

    /**
     * Rebuilds the whole header on every bind, because a recycled header view keeps its old text,
     * colors and listeners unless each branch overwrites them.
     */
    private fun bindFilterHolder(holder: FilterViewHolder) {
        val state = filterViewState
        val view = holder.itemView

        // These five row-level actions are set the same way whatever the state; only the small
        // icon listeners below change with the state.
        setOnClickAction(
            view.findViewById<View>(R.id.fragmentHitchhikingFilterOriginView),
            OriginClickListener(this)
        )
        setOnClickAction(
            view.findViewById<View>(R.id.fragmentHitchhikingFilterDestinationView),
            DestinationClickListener(this)
        )
        setOnClickAction(
            view.findViewById<View>(R.id.fragmentHitchhikingFilterTimeView),
            TimeClickListener(this)
        )
        setOnClickAction(
            view.findViewById<View>(R.id.fragmentHitchhikingFilterDayView),
            DayClickListener(this)
        )
        setOnClickAction(
            view.findViewById<View>(R.id.fragmentHitchhikingFilterTagsView),
            TagsClickListener(this)
        )
        // A non-empty origin shows the value in grey with a primary-tinted icon, and the close
        // icon clears it. An empty origin shows the placeholder string and an arrow that opens the
        // picker.
        val originText = state.origin
        if (originText.length > 0) {
            view.findViewById<TextView>(R.id.fragmentHitchhikingFilterOriginTextView)
                .text = originText
            setTextColorRes(
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterOriginTextView),
                view.context,
                R.color.colorGrey
            )
            tintImage(
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterOriginImageView),
                R.color.colorPrimary
            )
            // The icon listener is replaced on every bind, so the icon always matches the state
            // being drawn.
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterOriginInteractImageView)
                .setOnClickListener { filterViewCallback.onOriginClearClick() }
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterOriginInteractImageView)
                .setImageResource(R.drawable.ic_close_gray)
        } else {
            view.findViewById<TextView>(R.id.fragmentHitchhikingFilterOriginTextView)
                .text = view.context.getString(R.string.origin_hitchhiking)
            setTextColorRes(
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterOriginTextView),
                view.context,
                R.color.colorHitchhikeGray
            )
            tintImage(
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterOriginImageView),
                R.color.colorHitchhikeGray
            )
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterOriginInteractImageView)
                .setOnClickListener { filterViewCallback.onOriginClick() }
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterOriginInteractImageView)
                .setImageResource(R.drawable.ic_arrow_right)
        }
        // Same two-way pattern as origin, but the trailing icon here uses the IconImageView id
        // rather than the InteractImageView id.
        val destinationText = state.destination
        if (destinationText.length > 0) {
            view.findViewById<TextView>(R.id.fragmentHitchhikingFilterDestinationTextView)
                .text = destinationText
            setTextColorRes(
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterDestinationTextView),
                view.context,
                R.color.colorGrey
            )
            tintImage(
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDestinationImageView),
                R.color.colorPrimary
            )
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDestinationIconImageView)
                .setOnClickListener { filterViewCallback.onDestinationClearClick() }
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDestinationIconImageView)
                .setImageResource(R.drawable.ic_close_gray)
        } else {
            view.findViewById<TextView>(R.id.fragmentHitchhikingFilterDestinationTextView)
                .text = view.context.getString(R.string.destination_hitchhiking)
            setTextColorRes(
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterDestinationTextView),
                view.context,
                R.color.colorHitchhikeGray
            )
            tintImage(
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDestinationImageView),
                R.color.colorHitchhikeGray
            )
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDestinationIconImageView)
                .setOnClickListener { filterViewCallback.onDestinationClick() }
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDestinationIconImageView)
                .setImageResource(R.drawable.ic_arrow_right)
        }
        // Branches are in the opposite order to origin and destination: the empty case comes
        // first.
        val time = state.time
        if (time.length == 0) {
            setTextColorRes(
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterTimeTextView),
                view.context,
                R.color.colorHitchhikeGray
            )
            tintImage(
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTimeImageView),
                R.color.colorHitchhikeGray
            )
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTimeIconImageView)
                .setOnClickListener { filterViewCallback.onTimeClick() }
            view.findViewById<TextView>(R.id.fragmentHitchhikingFilterTimeTextView)
                .text = view.context.getString(R.string.time_hitchhiking)
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTimeIconImageView)
                .setImageResource(R.drawable.ic_arrow_right)
        } else {
            setTextColorRes(
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterTimeTextView),
                view.context,
                R.color.colorGrey
            )
            tintImage(
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTimeImageView),
                R.color.colorPrimary
            )
            view.findViewById<TextView>(R.id.fragmentHitchhikingFilterTimeTextView)
                .text = time
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTimeIconImageView)
                .setOnClickListener { filterViewCallback.onTimeClearClick() }
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTimeIconImageView)
                .setImageResource(R.drawable.ic_close_gray)
        }
        // Null and whitespace-only tags are both treated as no selection and get the placeholder.
        val tags = state.tags
        if (tags == null || tags.isBlank()) {
            view.findViewById<TextView>(R.id.fragmentHitchhikingFilterTagsTextView)
                .text = view.context.getString(R.string.tags_hitchhiking)
            setTextColorRes(
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterTagsTextView),
                view.context,
                R.color.colorHitchhikeGray
            )
            tintImage(
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTagsImageView),
                R.color.colorHitchhikeGray
            )
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTagsIconImageView)
                .setOnClickListener { filterViewCallback.onTagsClick() }
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTagsIconImageView)
                .setImageResource(R.drawable.ic_arrow_right)
        } else {
            // Matches known tag names as substrings and joins the hits with ", ". The first hit
            // keeps its string's own case and later hits are lowercased. For example, a tags
            // string containing Passenger and Package gives the passenger string followed by ", "
            // and the lowercased parcel string. If none of the three names match, the text becomes
            // empty while still styled as selected.
            view.findViewById<TextView>(R.id.fragmentHitchhikingFilterTagsTextView).let {
                val builder = StringBuilder()
                if (tags.contains("Passenger")) {
                    builder.append(view.context.getString(R.string.passenger))
                }
                if (tags.contains("Cargo")) {
                    // An empty builder means no earlier tag was written, so no separator is needed
                    // and the original case is kept.
                    if (builder.toString().length == 0) {
                        builder.append(view.context.getString(R.string.cargo))
                    } else {
                        builder.append(", ")
                        builder.append(view.context.getString(R.string.cargo).lowercase())
                    }
                }
                if (tags.contains("Package")) {
                    if (builder.toString().length == 0) {
                        builder.append(view.context.getString(R.string.parcel))
                    } else {
                        builder.append(", ")
                        builder.append(view.context.getString(R.string.parcel).lowercase())
                    }
                }
                it.text = builder.toString()
            }
            setTextColorRes(
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterTagsTextView),
                view.context,
                R.color.colorGrey
            )
            tintImage(
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTagsImageView),
                R.color.colorPrimary
            )
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTagsIconImageView)
                .setOnClickListener { filterViewCallback.onTagsClearClick() }
            view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterTagsIconImageView)
                .setImageResource(R.drawable.ic_close_gray)
        }
        // The day pair holds a week-day index first and a day of month second.
        val localWeek = state.day.first
        val localDay = state.day.second
        // If either part is null, none of the day row is touched, so it keeps whatever text,
        // colors and listener the view last had.
        if (localWeek != null && localDay != null) {
            // A value of -1 in either part counts as no day chosen and shows the placeholder.
            if (localWeek == -1 || localDay == -1) {
                setTextColorRes(
                    view.findViewById<TextView>(R.id.fragmentHitchhikingFilterDayTextView),
                    view.context,
                    R.color.colorHitchhikeGray
                )
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterDayTextView)
                    .text = view.context.getString(R.string.day_hitchhiking)
                tintImage(
                    view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDayImageView),
                    R.color.colorHitchhikeGray
                )
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDayIconImageView)
                    .setOnClickListener { filterViewCallback.onDayClick() }
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDayIconImageView)
                    .setImageResource(R.drawable.ic_arrow_right)
            } else {
                setTextColorRes(
                    view.findViewById<TextView>(R.id.fragmentHitchhikingFilterDayTextView),
                    view.context,
                    R.color.colorGrey
                )
                tintImage(
                    view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDayImageView),
                    R.color.colorPrimary
                )
                val dayOfMonthString = localDay.toString()
                // localWeek is used directly as an index into the name list, so it has to fall
                // within that list's range.
                val resId = DateTexts.nameResIds()[localWeek]
                val dayOfWeekString = view.context.getString(resId)
                // Builds the text as day of month, a space, then the day name, all lowercased; for
                // example, localDay 5 and localWeek 2 give "5 " followed by the name at index 2.
                view.findViewById<TextView>(R.id.fragmentHitchhikingFilterDayTextView).text =
                    (dayOfMonthString + " " + dayOfWeekString).lowercase()
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDayIconImageView)
                    .setOnClickListener { filterViewCallback.onDayClearClick() }
                view.findViewById<ImageView>(R.id.fragmentHitchhikingFilterDayIconImageView)
                    .setImageResource(R.drawable.ic_close_gray)
            }
        }
    }

    private fun bindTicketHolder(holder: DriverTicketHolder, ticket: DriverShortTicket) {
        holder.bindTicket(ticket)
    }

    /**
     * Only ticket rows animate, so only they need to be stopped and reset when they leave the
     * window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is DriverTicketHolder) {
            holder.recycle()
        }
    }

    // Position 0 is the filter header; tickets follow it.
    override fun getItemViewType(position: Int): Int {
        // The isEmpty check adds nothing in practice: with no tickets the count is 1, so only
        // position 0 is ever asked for.
        return if (position == 0 || tickets.isEmpty()) 0 else 1
    }

    /**
     * The extra one is the header, so the list always has at least one row.
     */
    override fun getItemCount(): Int {
        return tickets.size + 1
    }

    fun setFilterViewState(state: FilterViewState) {
        filterViewState = state
        // Only the header row is rebound; ticket rows are left as they are.
        notifyItemChanged(0)
    }

    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class DriverTicketHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each holder owns one animator, from 0.8 to 1 over 300 ms, and reuses it across rebinds
         * instead of creating one per ticket.
         */
        private val animator = ValueAnimator.ofFloat(0.8f, 1f).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 300
        }

        /**
         * Overwrites every field and every tag icon state on each bind, so a recycled card never
         * shows data from the ticket it held before.
         */
        fun bindTicket(ticket: DriverShortTicket) {
            val view = itemView

            val addressText = "${ticket.origin} - ${ticket.destination}"
            view.findViewById<TextView>(R.id.itemDriversTicketAddressTextView).text = addressText
            view.findViewById<TextView>(R.id.itemDriversTicketTimeTextView).text =
                ticket.date.formatDateTime(itemView.context)
            val carText =
                "${ticket.car.brand} ${ticket.car.model}"
            view.findViewById<TextView>(R.id.itemDriversTicketCarTextView).text = carText
            // For example, a formatted price followed by a one-character sign gives those two
            // strings joined with no space.
            val priceText = "${ticket.price.formatPrice()}$currencySign"
            view.findViewById<TextView>(R.id.itemDriversTicketPriceTextView).text = priceText
            setOnClickAction(view.findViewById<ConstraintLayout>(R.id.itemDriversTicketConstraintLayout)) {
                ticketClickListener(ticket)
            }
            // Each known tag name found in the string shows its icon at once; a missing name hides
            // its icon.
            ticket.tags?.let { tags ->
                if (tags.contains("Cargo")) {
                    view.findViewById<ImageView>(R.id.itemDriversTicketCargoImageView).showImmediately()
                } else {
                    view.findViewById<ImageView>(R.id.itemDriversTicketCargoImageView).setHiddenState(true)
                }
                if (tags.contains("Passenger")) {
                    view.findViewById<ImageView>(R.id.itemDriversTicketPassengerImageView).showImmediately()
                } else {
                    view.findViewById<ImageView>(R.id.itemDriversTicketPassengerImageView).setHiddenState(true)
                }
                if (tags.contains("Package")) {
                    view.findViewById<ImageView>(R.id.itemDriversTicketPackageImageView).showImmediately()
                } else {
                    view.findViewById<ImageView>(R.id.itemDriversTicketPackageImageView).setHiddenState(true)
                }
            } ?: run {
                // Null tags hide all three icons, so a reused card does not keep icons from an
                // earlier ticket.
                view.findViewById<ImageView>(R.id.itemDriversTicketCargoImageView).setHiddenState(true)
                view.findViewById<ImageView>(R.id.itemDriversTicketPassengerImageView).setHiddenState(true)
                view.findViewById<ImageView>(R.id.itemDriversTicketPackageImageView).setHiddenState(true)
            }
            // Ticket ids already in animatedTicketIds skip the animation, so those cards keep
            // whatever scale they already have.
            if (!animatedTicketIds.contains(ticket.id)) {
                // The listeners are cleared before new ones are added. Otherwise listeners from
                // earlier binds would pile up and the end listener for a previous ticket would
                // also fire.
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
                animator.addUpdateListener(ScaleUpdateListener(this))
                animator.addListener(AnimationEndListener(this@TicketFilterAdapter, ticket))
                animator.start()
            }
        }

        /**
         * Called on detach so a card does not stay partly scaled when reused. Under Android's
         * Animator contract, cancel also delivers the end callback to any listener still
         * registered.
         */
        fun recycle() {
            animator.cancel()
            // The safe call skips the reset when the layout has no card with this id.
            itemView.findViewById<CardView>(R.id.itemDriversTicketCardView)?.let {
                it.scaleX = 1f
                it.scaleY = 1f
            }
        }
    }
}
