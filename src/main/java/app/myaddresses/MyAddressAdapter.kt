/*
 * Shows saved addresses in a RecyclerView, one inflated row per entry, each labelled with a
 * display name and passing taps on the row to the caller's callback. The list given to the
 * constructor is also the adapter's backing store: removeAddressById edits it in place and tells
 * the view about that single position, so the list must be a mutable ArrayList.
 */
package app.myaddresses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.setOnClickAction
import app.order2.MyAddress
import com.gartebex.client.voyazhustilimsk.R

class MyAddressAdapter(
    private val myAddressList: List<MyAddress>,
    private val clickListener: (MyAddress) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_address_row, parent, false)
        return MyAddressViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return myAddressList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates MyAddressViewHolder, so this cast holds.
        val addressHolder = holder as MyAddressViewHolder
        val myAddress = myAddressList[position]

        with(addressHolder.itemView) {
            findViewById<TextView>(R.id.rowMyAddressNameTextView).text =
                when {
                    myAddress.name.isNotEmpty() -> myAddress.name
                    myAddress.address.address.name.isEmpty() -> context.getString(R.string.point_to_maps)
                    else -> myAddress.address.address.name
                }

            // The action is set again on each bind, so a recycled row drops the previous address
            // and reports the one now shown.
            findViewById<LinearLayout>(R.id.rowMyAddressContainerLinearLayout).setOnClickAction {
                clickListener(myAddress)
            }
        }
    }

    class MyAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun removeAddressById(id: Long) {
        /**
         * Finds the address by id, then its position; notifyItemRemoved updates only that row
         * rather than rebinding the whole list.
         */
        val address = myAddressList.find { it.id == id }
        val index = myAddressList.indexOf(address)
        (myAddressList as ArrayList<MyAddress>).removeAt(index)
        notifyItemRemoved(index)
    }
}
