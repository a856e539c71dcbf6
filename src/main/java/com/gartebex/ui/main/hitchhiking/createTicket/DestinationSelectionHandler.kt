/*
 * Hands a picked destination address to the presenter, which stores it in the draft, then
 * dismisses the picker dialog it was built with.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

import app.ui.hitchhike.AddressPicker
import app.order2.Address2

internal class DestinationSelectionHandler(private val fragment: HitchhikingCreateTicketFragment, private val dialog: AddressPicker) :
    (Address2) -> Unit {

    override fun invoke(hitchhikeAddress: Address2) {
        fragment.presenter.setDestinationAddress(hitchhikeAddress)
        dialog.dismiss()
    }
}
