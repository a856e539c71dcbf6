/*
 * Passes each destination search pattern to the fragment's presenter, which debounces it before
 * searching addresses.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

internal class DestinationSearchHandler(private val fragment: HitchhikingCreateTicketFragment) : (String) -> Unit {

    override fun invoke(addressDestinationPattern: String) {
        fragment.presenter.searchDestinationAddress(addressDestinationPattern)
    }
}
