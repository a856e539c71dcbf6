/*
 * Connects ItemTouchHelper to DestinationAddressesAdapter. The allowed directions are read from
 * the adapter's flags on each gesture, and moves and swipes go back to the adapter by binding
 * position.
 */
package addressTouch

import addressList.DestinationAddressesAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Drag (up and down) and swipe (sideways) of the destination rows, as the adapter allows them. */
class AddressTouchCallback(private val adapter: DestinationAddressesAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // A value of 0 turns that kind of movement off, so with both flags false a row can be
        // neither dragged nor swiped.
        val drag = if (adapter.dragEnabled) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        val swipe = if (adapter.swipeEnabled) ItemTouchHelper.START or ItemTouchHelper.END else 0
        return makeMovementFlags(drag, swipe)
    }

    /** Drags start from the row's handle only. */
    override fun isLongPressDragEnabled() = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // Returning true tells the helper the move was made, so the dragged view stays at its new
        // place.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.swipeItem(viewHolder.bindingAdapterPosition)
    }
}
