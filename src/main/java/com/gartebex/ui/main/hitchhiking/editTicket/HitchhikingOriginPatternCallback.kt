/*
 * Forwards each typed origin pattern to the presenter's debounced search and leaves every dialog
 * open.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

class HitchhikingOriginPatternCallback(private val fragment: HitchhikingEditTicketFragment) :
    (String) -> Unit {
    override fun invoke(addressOriginPattern: String) {
        fragment.presenter.searchOrigins(addressOriginPattern)
    }
}
