/*
 * Gives Moxy a new TicketViewState for HitchhikingCreateTicketPresenter on each call; it keeps the
 * commands the presenter sends while no view is attached.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

import app.ticket.view.TicketViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Supplies the TicketViewState that keeps this presenter's view commands. */
class `HitchhikingCreateTicketPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TicketViewState()
}
