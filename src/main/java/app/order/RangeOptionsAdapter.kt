/*
 * Each bind fills one row from an OptionItem. The adapter never changes isSelected itself.
 */
package app.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.formatPrice
import app.listeners.setHiddenState
import app.listeners.show
import app.order2.OptionItem
import com.gartebex.client.voyazhustilimsk.R

/**
 * The options of a tariff or of a running order: name, description, price with the currency [sign],
 * and a check box showing isSelected. A tap reports the option id and the new state to
 * [onOptionChecked]; the caller keeps the state.
 */
class RangeOptionsAdapter(
    private val options: List<OptionItem>,
    private val sign: String,
    private val onOptionChecked: (Long, Boolean) -> Unit
) : RecyclerView.Adapter<RangeOptionsAdapter.OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_range_option, parent, false)
    )

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.name.text = option.name
        // A missing or blank description is hidden. Otherwise show() is called, because a recycled
        // row may have been hidden earlier.
        if (option.description.isNullOrBlank()) holder.description.setHiddenState(true)
        else holder.description.apply { text = option.description; show() }
        val price = option.price
        // A missing or zero price shows nothing. Otherwise the text is "+", then the formatted
        // price, then a space and the sign.
        holder.price.text = if (price == null || price.signum() == 0) "" else "+${price.formatPrice()} $sign"
        // The listener goes before the state is set, so binding a recycled row reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = option.isSelected
        // Each new listener captures this row's option id, so a recycled holder reports the option
        // it currently shows.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked -> onOptionChecked(option.id, isChecked) }
        // A tap on the row toggles the box, which fires the listener above. Row taps and box taps
        // therefore report the same way.
        holder.itemView.setOnClickListener { holder.checkBox.toggle() }
    }

    /**
     * The list is fixed at construction. Because the adapter never stores the new state, the
     * caller must update isSelected in the list before a rebind, or the box returns to its old
     * state.
     */
    override fun getItemCount() = options.size

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.itemRangeOptionNameTextView)
        val description: TextView = view.findViewById(R.id.itemRangeOptionDescriptionTextView)
        val price: TextView = view.findViewById(R.id.itemRangeOptionPriceTextView)
        val checkBox: CheckBox = view.findViewById(R.id.itemRangeOptionCheckBox)
    }
}
