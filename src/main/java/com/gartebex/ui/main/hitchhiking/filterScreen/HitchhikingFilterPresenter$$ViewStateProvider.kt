/*
 * Gives Moxy a new TicketSearchViewState each time it asks for this presenter's view state, which
 * queues commands for the view.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.tickets.TicketSearchViewState

class `HitchhikingFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> {
        return TicketSearchViewState()
    }
}
