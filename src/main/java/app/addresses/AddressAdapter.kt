/*
 * Shows saved addresses as RecyclerView rows, one per MyAddress in list order. Each row gets a
 * shortened label and, when tapped, passes its own address to the supplied callback.
 */
package app.addresses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.setOnClickAction
import app.order2.MyAddress
import com.gartebex.client.voyazhustilimsk.R

class AddressAdapter(
    private val myAddressList: List<MyAddress>,
    private val clickListener: (MyAddress) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddressViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_favorite_address, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val address = myAddressList[position]

        holder.itemView.findViewById<TextView>(R.id.itemMyFavoriteAddressTextView).apply {
            // Texts longer than 26 characters are cut to 22 with an ellipsis
            text = when {
                // The checks run in order, so a non-empty name always wins over the address. For
                // example, a 30-character name shows its first 22 characters plus "..." (25 in
                // all), while a name of exactly 26 characters shows in full.
                address.name.length > 26 -> address.name.substring(0, 22) + "..."
                address.name.isNotEmpty() -> address.name
                // This is reached only when the name is empty; an empty full address then shows
                // the point_to_maps string rather than a blank row.
                address.location.address.fullAddress.isEmpty() -> holder.itemView.context.getString(R.string.point_to_maps)
                address.location.address.fullAddress.length > 26 -> address.location.address.fullAddress.substring(0, 22) + "..."
                else -> address.location.address.fullAddress
            }
            // The handler goes on the text view, not the whole row. It is rebuilt on each bind, so
            // a recycled view reports its current address.
            setOnClickAction(AddressClickHandler(clickListener, address))
        }
    }

    override fun getItemCount(): Int = myAddressList.size
}
