/*
 * Shows a fixed list of PayPreference rows and marks at most one of them as selected. The adapter
 * never changes the selection itself: a tap only passes the row's item to onClick. The owner then
 * calls setSelectedPosition, which rebinds just the old and new rows so that onBindViewHolder
 * redraws their check marks.
 */
package com.gartebex.ui.main.paymentMethods.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mapper.Replenishment.PayPreference
import com.gartebex.client.voyazhustilimsk.R

/** The payment methods, one row each (icon, kind, name), the selected one marked; a tap goes to [onClick]. */
class PaymentSelectionAdapter(
    private val items: List<PayPreference>,
    private val onClick: (PayPreference) -> Unit
) : RecyclerView.Adapter<PaymentSelectionAdapter.Holder>() {

    private var selectedPosition = -1

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.paymentMethodIconImageView)
        val title: TextView = view.findViewById(R.id.paymentMethodTitleTextView)
        val name: TextView = view.findViewById(R.id.paymentMethodNameTextView)
        val check: ImageView = view.findViewById(R.id.paymentMethodSelectedImageView)
    }

    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // Only rows in range are rebound. Moving from 2 to 0 rebinds rows 2 and 0, and passing -1
        // only clears the old mark.
        if (previous in items.indices) notifyItemChanged(previous)
        if (position in items.indices) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.title.setText(item.textRes)
        holder.name.text = item.name.orEmpty()
        // The name line leaves the layout when it is null or empty; the check mark below uses
        // INVISIBLE, so it keeps its space.
        holder.name.visibility = if (item.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.check.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        // Disabled items are only dimmed to half opacity. The listener below is set for them too,
        // so onClick receives them as well.
        holder.itemView.alpha = if (item.enabled) 1f else 0.5f
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
