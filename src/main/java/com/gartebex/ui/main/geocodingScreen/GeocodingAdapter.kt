/*
 * Lists addresses in a RecyclerView. When isNeedSearchOnMap is set, a fixed first row leads to
 * picking a point on the map. Callers replace the whole list through updateAddresses or
 * setAddresses. Every position past that first row maps to a list index by subtracting offset, and
 * taps go back through the two callbacks passed in.
 */
package com.gartebex.ui.main.geocodingScreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order2.Address3
import app.timer.TariffIcons
import com.gartebex.client.voyazhustilimsk.R

/**
 * Addresses of the search (results, history, my addresses), under a "point on the map" row when
 * the screen offers it. The icon is the tab's own (history, favourite) or the place's kind.
 */
class GeocodingAdapter(
    private val isNeedSearchOnMap: Boolean,
    private val onSearchOnMap: () -> Unit,
    private val onAddress: (Address3) -> Unit
) : RecyclerView.Adapter<GeocodingAdapter.AddressViewHolder>() {

    private val addresses = ArrayList<Address3>()
    /**
     * When set, every address row shows this icon; null lets each row take the icon of its place's
     * type.
     */
    private var preferredIcon: Int? = null

    class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.itemGeocodingAddressIconImageView)
        val name: TextView = view.findViewById(R.id.itemGeocodingAddressNameTextView)
        val city: TextView = view.findViewById(R.id.itemGeocodingAddressCityTextView)
    }

    /**
     * Used where no tab icon applies, so each row falls back to the icon of its place's type.
     */
    fun setAddresses(addresses: ArrayList<Address3>) = updateAddresses(addresses, null)

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * only show after the next call. An empty list leaves just the map row, if there is one.
     */
    fun updateAddresses(addresses: MutableList<Address3>, preferredIcon: Int?) {
        this.preferredIcon = preferredIcon
        this.addresses.clear()
        this.addresses.addAll(addresses)
        notifyDataSetChanged()
    }

    /**
     * 1 when the map row heads the list, else 0. With the row and 3 addresses, getItemCount is 4,
     * and position 2 shows addresses[1].
     */
    private val offset get() = if (isNeedSearchOnMap) 1 else 0

    override fun getItemCount() = addresses.size + offset

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AddressViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_geocoding_address, parent, false)
    )

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        if (position < offset) {
            holder.icon.setImageResource(R.drawable.ic_location)
            holder.name.setText(R.string.point_to_maps)
            holder.city.visibility = View.GONE
            holder.itemView.setOnClickListener { onSearchOnMap() }
            return
        }
        val address = addresses[position - offset]
        val place = address.address
        // A place with no type is passed as type 0.
        holder.icon.setImageResource(preferredIcon ?: TariffIcons.getQuickIcon(place.type?.aliasType ?: 0))
        // A named place shows its name over its street; a plain address its street over its town.
        holder.name.text = place.title().ifEmpty { place.shortName }
        holder.city.text = if (place.title().isEmpty()) place.district?.name.orEmpty() else place.shortName
        // Hidden when empty, for example for a plain address with no district, so no empty city
        // line is shown.
        holder.city.visibility = if (holder.city.text.isEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onAddress(address) }
    }
}
