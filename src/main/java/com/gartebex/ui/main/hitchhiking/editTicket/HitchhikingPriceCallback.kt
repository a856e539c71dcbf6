/*
 * Hands the chosen price to the presenter, which stores and displays it, then dismisses the price
 * dialog.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

import java.math.BigDecimal

class HitchhikingPriceCallback(private val fragment: HitchhikingEditTicketFragment) :
    (BigDecimal) -> Unit {
    override fun invoke(price: BigDecimal) {
        fragment.presenter.setPrice(price)
        fragment.priceDialog.dismiss()
    }
}
