/*
 * Forwards each typed destination pattern to the presenter's debounced search without dismissing
 * anything, so typing can go on.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

class HitchhikingDestinationPatternCallback(private val fragment: HitchhikingEditTicketFragment) :
    (String) -> Unit {
    override fun invoke(addressDestinationPattern: String) {
        fragment.presenter.searchDestinations(addressDestinationPattern)
    }
}
