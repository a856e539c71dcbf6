package com.gartebex.ui.main.hitchhiking.filterScreen

import model.HitchhikeAddress

internal class DestinationAddressSelectedHandler(private val fragment: HitchhikingFilterFragment) : (HitchhikeAddress) -> Unit {
    /**
     * Looks up fragment.presenter when called, not when created.
     */
    public override fun invoke(hitchhikeAddress: HitchhikeAddress) {
        fragment.presenter.onDestinationAddressSelected(hitchhikeAddress)
    }
}
