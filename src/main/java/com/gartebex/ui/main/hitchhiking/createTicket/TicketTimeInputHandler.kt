/*
 * Sends the chosen hour and minute to the presenter, then dismisses the fragment's ticket time
 * dialog.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

internal class TicketTimeInputHandler(private val fragment: HitchhikingCreateTicketFragment) : (Int, Int) -> Unit {

    override fun invoke(hour: Int, minute: Int) {
        fragment.presenter.setTicketsTime(hour, minute)
        HitchhikingCreateTicketFragment.ticketTimeDialog(fragment).dismiss()
    }
}
