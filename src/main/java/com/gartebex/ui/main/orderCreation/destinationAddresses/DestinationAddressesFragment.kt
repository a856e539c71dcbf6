/*
 * Screen that lists the order's destination addresses in a RecyclerView and gets
 * DestinationAddressesPresenter through Moxy injection. The presenter pushes the list and two
 * flags through showAddresses, and the adapter's swipe, move and click callbacks go back to the
 * presenter as remove, move and select calls. An ItemTouchHelper built on the same adapter handles
 * swipe and drag gestures and is attached to the list in onViewCreated. The floating button asks
 * the presenter to add an address.
 */
package com.gartebex.ui.main.orderCreation.destinationAddresses

import addressList.DestinationAddressesAdapter
import addressList.DestinationAddressesView
import addressTouch.AddressTouchCallback
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gartebex.client.voyazhustilimsk.R
import app.ui.BaseFragment
import app.order2.OrderAddress
import moxy.presenter.InjectPresenter
import app.listeners.setOnClickAction

internal class DestinationAddressesFragment : BaseFragment(), DestinationAddressesView,
    DestinationAddressesAdapter.Listener {

    private val layoutId: Int = R.layout.fragment_destination_addresses

    /**
     * DestinationAddressesPresenter instance.
     */
    @InjectPresenter
    lateinit var presenter: DestinationAddressesPresenter

    private val addressAdapter = DestinationAddressesAdapter(this)
    /**
     * Built from addressAdapter, so it must stay declared after it, because property initializers
     * run in declaration order.
     */
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(AddressTouchCallback(this.addressAdapter))

    override fun showAddresses(
        orderAddresses: List<OrderAddress>, showChangeTariffArrows: Boolean,
        orderBuilderMode: Boolean
    ) {
        // Drag follows showChangeTariffArrows and swipe follows orderBuilderMode; both flags are
        // set before the new list reaches the adapter.
        addressAdapter.dragEnabled = showChangeTariffArrows
        addressAdapter.swipeEnabled = orderBuilderMode
        addressAdapter.setAddresses(orderAddresses.toMutableList())
    }

    protected override val layoutResId: Int get() {
        return layoutId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar) { presenter.navigateBack() }

        val addressesRecyclerView = requireView().findViewById<RecyclerView>(R.id.fragmentDestinationAddressesRecyclerView)
        addressesRecyclerView.adapter = this.addressAdapter
        this.itemTouchHelper.attachToRecyclerView(addressesRecyclerView)
        val addAddress = requireView().findViewById<FloatingActionButton>(R.id.fragmentDestinationAddressesAddAddressImageView)
        setOnClickAction(addAddress) { presenter.addNewAddress() }
    }

    override fun onItemSwiped(position: Int) {
        presenter.removeAddress(position)
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        presenter.moveAddress(fromPosition, toPosition)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Starts a drag on the given row through the same helper that handles swipes.
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onAddressClicked(address: OrderAddress) {
        presenter.onAddressSelected(address)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
