/*
 * Binds each OrderShortInfo to a recycled row: a status icon and text from OrderState, an optional
 * car block, the first address plus one row for each later address, and the preorder time for
 * created or reserved orders. Tapping the row calls the supplied action with that order. Each bind
 * first hides or clears the parts it fills conditionally, so a reused row does not keep an earlier
 * order's car, time or extra addresses.
 */
package app.orders2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.formatDateAndTime
import app.listeners.isFutureDateTime
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show2
import app.order2.OrderShortInfo
import app.types.OrderState
import com.gartebex.client.voyazhustilimsk.R

class OrderListAdapter(
    private val listShortOrderInfo: List<OrderShortInfo>,
    private val parameterizedAction: (OrderShortInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_short_order_info, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates OrderViewHolder; any other
        // holder type would throw ClassCastException here.
        holder as OrderViewHolder
        val orderInfo = listShortOrderInfo[position]
        val clickAction = parameterizedAction
        // The handler is rebuilt on every bind, so a recycled row always reports the order it
        // currently shows.
        holder.itemView.setOnClickAction(OrderClickHandler(clickAction, orderInfo))

        val orderState = OrderState.fromStateId(orderInfo.stateId)
        holder.itemView.findViewById<ImageView>(R.id.itemOrderIconImageView).apply {
            // A preorder date that isFutureDateTime rejects counts as no preorder, so such an
            // order gets its state's normal icon.
            val isPreorder = orderInfo.preorderDate != null && orderInfo.preorderDate!!.isFutureDateTime()

            setImageResource(
                when {
                    // A future preorder that is still being created gets the clock icon
                    isPreorder && orderInfo.stateId == OrderState.CREATE.stateId ->
                        R.drawable.ic_status_time_black48

                    else -> orderState.imageResource
                }
            )
        }

        holder.itemView.findViewById<TextView>(R.id.itemOrderStateTextView).apply {
            // A recycled row may come hidden from an earlier order.
            show2()
            // Unlike the icon, this check ignores whether the date is in the future. For example,
            // a CREATE order with a past preorder date keeps its state icon but shows
            // car_time_assigned.
            val stateText = when {
                (orderInfo.preorderDate != null || orderState.stateText == null) &&
                        orderInfo.stateId == OrderState.CREATE.stateId ->
                    R.string.car_time_assigned

                else -> orderState.stateText
            }

            when (stateText) {
                // A null text id, possible only for a non-CREATE state without stateText, hides
                // the view.
                null -> setHiddenState(this, true)
                else -> text = context.getString(stateText)
            }
        }

        // The car block starts hidden and is shown only when the order has a driver card with a
        // car.
        holder.itemView.findViewById<LinearLayout>(R.id.itemCarContLinearLayout).setHiddenState(true)
        orderInfo.driverCard?.let { driverCard ->
            driverCard.car?.let { car ->
                holder.itemView.findViewById<LinearLayout>(R.id.itemCarContLinearLayout).show2()
                holder.itemView.findViewById<TextView>(R.id.itemRegNumTextView).text =
                    app.utils.GeoUtils.formatRegNumber(car.regNumber)
                holder.itemView.findViewById<TextView>(R.id.itemBrandTextView).text =
                    listOfNotNull(car.brand, car.model).joinToString(" ")
                holder.itemView.findViewById<TextView>(R.id.itemColorTextView).text = car.color
            }
        }

        val addressesContainerLayout =
            holder.itemView.findViewById<LinearLayout>(R.id.itemOrderContLinearLayout)
        // Rows added by an earlier bind are removed first; otherwise address rows would pile up on
        // each reuse.
        addressesContainerLayout.removeAllViews()

        // Every address after the first one gets its own row
        val addresses = orderInfo.addresses
        // For example, three addresses give rows for indices 1 and 2, while index 0 goes to the
        // single-address text below.
        if (addresses.size > 1) {
            for (index in 1 until addresses.size) {
                val addressItemView = LayoutInflater.from(addressesContainerLayout.context).inflate(
                    R.layout.item_orders_addresses, addressesContainerLayout, false
                )
                val addressTextView =
                    addressItemView.findViewById<TextView>(R.id.addressListTextView)
                addressTextView.text = when {
                    // A blank name, whether empty or only whitespace, shows the point_to_maps
                    // string.
                    !addresses[index].name.isBlank() -> addresses[index].name
                    else -> addressTextView.context.getString(R.string.point_to_maps)
                }
                addressesContainerLayout.addView(addressItemView)
            }
        }

        // first() would throw on an empty list, so the text is set only when at least one address
        // exists.
        if (orderInfo.addresses.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.itemOrdersOneAddressTextView).text =
                orderInfo.addresses.first().name
        }

        // The time starts hidden and is shown only for CREATE or RESERVED orders that have a
        // preorder date.
        holder.itemView.findViewById<TextView>(R.id.itemTimeTextView).setHiddenState(true)
        if (orderInfo.stateId == OrderState.CREATE.stateId ||
            orderInfo.stateId == OrderState.RESERVED.stateId
        ) {
            orderInfo.preorderDate?.let { preorderDate ->
                holder.itemView.findViewById<TextView>(R.id.itemTimeTextView).apply {
                    show2()

                    val formattedDateTime = formatDateAndTime(preorderDate, context)
                    // formatDateAndTime returns a pair, with its first value on the first line and
                    // its second value below.
                    text = "${formattedDateTime.first}\n${formattedDateTime.second}"
                }
            }
        }
    }

    override fun getItemCount(): Int = listShortOrderInfo.size

    class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
