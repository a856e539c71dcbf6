/*
 * RecyclerView adapter with one row per PayPreference plus a trailing add-card row, so the count
 * is items.size + 1. The selected mark exists only in selectedPosition. It is set through select,
 * which redraws just the old and the new row. Taps report either the item or the add-card request
 * and change nothing themselves.
 */
package selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mapper.Replenishment.PayPreference
import com.gartebex.client.voyazhustilimsk.R

/** The cards to pay with, the selected one marked, and a last row that adds a card. */
class ReplenishmentSelectionAdapter(
    private val items: List<PayPreference>,
    private val onSelect: (PayPreference) -> Unit,
    private val onAddCard: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means nothing is selected. Any value outside the range of items, including the add-card
     * index, shows no mark.
     */
    private var selectedPosition = -1

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun select(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        /**
         * Each notify is guarded by the range check. select(-1) clears the mark, and select(2)
         * from -1 redraws only row 2.
         */
        if (previous in items.indices) notifyItemChanged(previous)
        if (position in items.indices) notifyItemChanged(position)
    }

    /**
     * The index items.size is the add-card row, the only row past the list.
     */
    override fun getItemViewType(position: Int) = if (position < items.size) METHOD else ADD_CARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == METHOD) R.layout.item_payment_method else R.layout.item_replenishment_add_card
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The add-card row binds no fields; only its click handler is set.
        if (position == items.size) {
            view.setOnClickListener { onAddCard() }
            return
        }
        val item = items[position]
        view.findViewById<ImageView>(R.id.paymentMethodIconImageView).setImageResource(item.iconRes)
        view.findViewById<TextView>(R.id.paymentMethodTitleTextView).setText(item.textRes)
        view.findViewById<TextView>(R.id.paymentMethodNameTextView).text = item.name.orEmpty()
        view.findViewById<View>(R.id.paymentMethodSelectedImageView).visibility =
            if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        view.setOnClickListener { onSelect(item) }
    }

    override fun getItemCount() = items.size + 1

    private companion object {
        const val METHOD = 0
        const val ADD_CARD = 1
    }
}
