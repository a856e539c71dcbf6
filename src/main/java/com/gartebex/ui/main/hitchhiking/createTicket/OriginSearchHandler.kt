/*
 * Passes each origin search pattern to the fragment's presenter, which stores it for later page
 * loads.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

internal class OriginSearchHandler(private val fragment: HitchhikingCreateTicketFragment) : (String) -> Unit {

    override fun invoke(addressOriginPattern: String) {
        fragment.presenter.searchOriginAddress(addressOriginPattern)
    }
}
