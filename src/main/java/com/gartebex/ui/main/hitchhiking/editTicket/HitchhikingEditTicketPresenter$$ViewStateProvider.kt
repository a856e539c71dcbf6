/*
 * Gives Moxy a fresh TicketFormViewState for the edit-ticket presenter, and the presenter's
 * viewState calls go through it to TicketFormView.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

import app.ticket.TicketFormViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HitchhikingEditTicketPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TicketFormViewState()
}
