/*
 * Forwards an entered price to the presenter, which stores it and shows it with a currency label.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

import java.math.BigDecimal

internal class PriceInputHandler(private val fragment: HitchhikingCreateTicketFragment) : (BigDecimal) -> Unit {

    override fun invoke(price: BigDecimal) {
        fragment.presenter.setPrice(price)
    }
}
