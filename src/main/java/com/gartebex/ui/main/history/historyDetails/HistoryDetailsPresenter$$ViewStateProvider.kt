/*
 * Gives Moxy a new OrderViewState on every call; it replays HistoryDetailsPresenter's view
 * commands to the attached view.
 */
package com.gartebex.ui.main.history.historyDetails

import app.order3.OrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Supplies app.order3.OrderViewState, the view state of HistoryDetailsView. */
class `HistoryDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OrderViewState()
}
