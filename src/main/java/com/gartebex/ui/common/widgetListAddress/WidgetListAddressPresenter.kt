package com.gartebex.ui.common.widgetListAddress

import app.address.WidgetListAddressView
import com.gartebex.ui.common.base.BasePresenter
import moxy.InjectViewState
import app.order2.Address3

@InjectViewState
class WidgetListAddressPresenter : BasePresenter<WidgetListAddressView>() {
    /**
     * Stays null until setAddresses runs. While it is null, onFirstViewAttach shows nothing.
     */
    private var addresses: ArrayList<Address3>? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        addresses?.let { addresses ->

            // Step 1: Map the order addresses to their address parts.
            val addressesUIModel = addresses.map { it.address }

            // Step 2: The common part is needed only when there are several addresses
            // and at least one of them lies in another district than the first one.
            val needCommonPart = if (addressesUIModel.size > 1) {
                val first = addressesUIModel.first()
                // Example: districts A, A, B give true. Two addresses without a district compare
                // as equal, which gives false.
                addressesUIModel.any { it.district?.name != first.district?.name }
            } else {
                false
            }
            viewState.showAddressList(addresses, needCommonPart)
        }
    }

    /**
     * Only a list set before the first view attach is shown.
     */
    fun setAddresses(addresses: ArrayList<Address3>) {
        this.addresses = addresses
    }
}
