/*
 * Forwards a chosen destination address to the presenter, which stores its name and id and reloads
 * tickets.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

import app.order2.Address2

internal class DestinationAddressSelectedHandler(private val fragment: HitchhikingFilterFragment) : (Address2) -> Unit {
    public override fun invoke(hitchhikeAddress: Address2) {
        fragment.presenter.onDestinationAddressSelected(hitchhikeAddress)
    }
}
