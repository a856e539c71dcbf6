/*
 * Shows and edits the route of a running order. onCreate hands the order id and addresses from the
 * arguments to the presenter before any view exists. onViewCreated wires the toolbar, the list,
 * the add button and the submit button. The presenter then pushes the route back through
 * showAddresses, which refills RouteAdapter. Back, from the toolbar or the system, always goes
 * through the presenter's navigateBack.
 */
package com.gartebex.ui.main.orderProcessing.destinationAddresses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.listeners.setOnClickAction
import app.order2.Address3
import app.ui.BaseFragment
import app.ui.listeners.FragmentClickListener
import com.gartebex.client.voyazhustilimsk.R
import moxy.presenter.InjectPresenter

/** The route of a running order: destinations can be added and removed, then sent with the button. */
class ProcessingDestinationAddressFragment : BaseFragment(), ProcessingDestinationAddressView {

    @InjectPresenter
    lateinit var presenter: ProcessingDestinationAddressPresenter

    override val layoutResId: Int = R.layout.fragment_processing_destination_addresses

    private val adapter = RouteAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            val addresses = bundle.getParcelableArray("addresses")?.filterIsInstance<Address3>().orEmpty()
            // A missing orderId key reads as 0.
            presenter.setOrder(bundle.getLong("orderId"), addresses)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view.findViewById(R.id.toolbar) as Toolbar) { presenter.navigateBack() }
        view.findViewById<RecyclerView>(R.id.processingDestinationAddressesRecyclerView).adapter = adapter
        view.findViewById<View>(R.id.processingDestinationAddressesAddImageView).setOnClickAction { presenter.addAddress() }
        view.findViewById<View>(R.id.processingDestinationAddressesSubmitTextView)
            .setOnClickListener(FragmentClickListener(this, 4))
    }

    override fun showAddresses(addresses: List<Address3>) {
        // The whole list is replaced and redrawn, with no diffing.
        adapter.addresses = addresses
        adapter.notifyDataSetChanged()
    }

    override fun consumeBackPress(): Boolean {
        presenter.navigateBack()
        // The press is always reported as handled.
        return true
    }

    /** The rows of the route; each destination but the last one left has a remove button. */
    private inner class RouteAdapter : RecyclerView.Adapter<RouteAdapter.RowHolder>() {
        var addresses: List<Address3> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_processing_destination_address, parent, false)
        )

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.nameTextView.text = addresses[position].address.name
            holder.removeImageView.visibility =
                if (position > 0 && addresses.size > 2) View.VISIBLE else View.GONE
            // The position is read at click time rather than at bind time, so a moved row removes
            // the right address. A -1 for a row no longer in the list is refused by removeAddress.
            holder.removeImageView.setOnClickListener { presenter.removeAddress(holder.adapterPosition) }
        }

        override fun getItemCount() = addresses.size

        inner class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameTextView: TextView = view.findViewById(R.id.processingDestinationAddressTextView)
            val removeImageView: ImageView = view.findViewById(R.id.processingDestinationAddressRemoveImageView)
        }
    }
}
