/*
 * Runs when an origin is picked. The presenter stores the address's text and placeId, then the
 * given AddressPicker is dismissed.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

import app.order2.Address2
import app.ui.hitchhike.AddressPicker

class HitchhikingOriginAddressCallback(
    private val fragment: HitchhikingEditTicketFragment,
    private val dialog: AddressPicker
) :
    (Address2) -> Unit {
    override fun invoke(hitchhikeAddress: Address2) {
        fragment.presenter.setOriginAddress(hitchhikeAddress)
        dialog.dismiss()
    }
}
