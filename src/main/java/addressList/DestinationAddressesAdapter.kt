/*
 * Holds its own copy of the destination list and binds it to numbered rows. User actions are not
 * handled here: each one goes to the Listener. A drag starts at the handle's touch listener and
 * goes through onStartDrag to the touch helper, which then calls moveItem as the row passes
 * others. Swipes come back through swipeItem, which leaves the list as it is, so the rows change
 * only when setAddresses is called again.
 */
package addressList

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order2.OrderAddress
import com.gartebex.client.voyazhustilimsk.R
import java.util.Collections

/**
 * Numbered rows of the order's destinations. The handle starts a drag while dragEnabled; the touch
 * callback moves rows here and reports moves and swipes to the listener.
 */
class DestinationAddressesAdapter(private val listener: Listener) :
    RecyclerView.Adapter<DestinationAddressesAdapter.AddressViewHolder>() {

    interface Listener {
        fun onItemSwiped(position: Int)
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
        fun onAddressClicked(address: OrderAddress)
    }

    /**
     * Read on every bind to show or hide the handle, and by the touch callback each time it asks
     * for movement flags. Rows already on screen pick up a change only when they are bound again.
     */
    var dragEnabled = false
    var swipeEnabled = false
    private val addresses = ArrayList<OrderAddress>()

    class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.itemDestinationAddressNumberTextView)
        val name: TextView = view.findViewById(R.id.itemDestinationAddressNameTextView)
        val handle: ImageView = view.findViewById(R.id.itemDestinationAddressDragImageView)
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen until this is called
     * again. Every row is redrawn because the shown numbers depend on position.
     */
    fun setAddresses(addresses: MutableList<OrderAddress>) {
        this.addresses.clear()
        this.addresses.addAll(addresses)
        notifyDataSetChanged()
    }

    /** Moves a row as it is dragged over another; the listener hears of the move. */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Swaps the two entries. For neighbouring rows, for example 1 and 2, a swap is the same as
        // moving row 1 down one place, which is what notifyItemMoved reports.
        Collections.swap(addresses, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        listener.onItemMoved(fromPosition, toPosition)
    }

    fun swipeItem(position: Int) {
        listener.onItemSwiped(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AddressViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_destination_address, parent, false)
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]
        // Numbers are 1-based positions: position 0 shows 1.
        holder.number.text = (position + 1).toString()
        // A name that is empty or only whitespace shows the point_to_maps text instead.
        holder.name.text = address.name.ifBlank { holder.itemView.context.getString(R.string.point_to_maps) }
        holder.handle.visibility = if (dragEnabled) View.VISIBLE else View.GONE
        // Only ACTION_DOWN starts the drag, so the helper takes over at the first touch on the
        // handle. Returning false leaves the event unconsumed.
        holder.handle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onStartDrag(holder)
            false
        }
        // The lambda captures the address bound at this moment, and that is the address the click
        // reports.
        holder.itemView.setOnClickListener { listener.onAddressClicked(address) }
    }

    override fun getItemCount() = addresses.size
}
