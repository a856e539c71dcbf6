/*
 * Shows the trip history by wrapping OrderListAdapter. This adapter owns the count and the ids,
 * and hands view creation and binding to the wrapped adapter. The two must always be built over
 * one list, so positions mean the same to both.
 */
package app.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.order2.OrderShortInfo
import app.orders2.OrderListAdapter

/**
 * The trip history rows: the rows of the active orders list (OrderListAdapter) over a list the
 * caller keeps and changes, with the order ids as stable ids.
 */
class OrdersAdapter(private val onOrderClick: (OrderShortInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var orders: List<OrderShortInfo> = emptyList()
    /**
     * Starts over the same empty list as orders. setItems swaps both together, so getItemCount and
     * rows.onBindViewHolder never see different lists.
     */
    private var rows = OrderListAdapter(orders, onOrderClick)

    /** The list is kept, not copied: the caller's later changes show on the next notify. */
    fun setItems(items: MutableList<OrderShortInfo>) {
        orders = items
        rows = OrderListAdapter(items, onOrderClick)
    }

    /**
     * Reads the kept list directly, so the id follows any later change the caller makes to that
     * list.
     */
    override fun getItemId(position: Int) = orders[position].id

    override fun getItemCount() = orders.size

    /**
     * Holders come from OrderListAdapter, so a change to the row layout is made there, not here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = rows.onBindViewHolder(holder, position)
}
