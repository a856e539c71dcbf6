/*
 * RecyclerView adapter that shows each address's name and parent name in one row. A tap on a row
 * goes through an ActionClickListener of kind 0. That listener hides the keyboard and hands the
 * bound address to onAddressClick.
 */
package app.ui.hitchhike

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.order2.Address2
import com.gartebex.client.voyazhustilimsk.R

class AddressAdapter(
    val addresses: ArrayList<Address2>,
    val onAddressClick: (Address2) -> Unit
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // A fresh listener is attached on every bind, so a recycled row always reports the address
        // now at its position.
        addresses[position].apply {
            holder.itemView.findViewById<TextView>(R.id.itemHitchhikeAddressTextView).text = name
            holder.itemView.findViewById<TextView>(R.id.itemHitchhikeAddressParentTextView).text = parentName
            // The adapter is the target and the bound Address2 is the payload, matching the casts
            // in kind 0.
            holder.itemView.findViewById<ConstraintLayout>(R.id.itemHitchhikeAddress).setOnClickListener(ActionClickListener(this@AddressAdapter, this, 0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AddressViewHolder {
        return (AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hitchhike_address, parent, false)))
    }

    override fun getItemCount(): Int {
        // The count reads the list directly. Changes to addresses appear only after the adapter is
        // notified.
        return (addresses.size)
    }

    inner class AddressViewHolder(v: View) : RecyclerView.ViewHolder(v)

}
