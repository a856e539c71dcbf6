/*
 * Gives the presenter a new OrderWaitingViewState as its viewState, through which Moxy passes view
 * commands.
 */
package com.gartebex.ui.main.orderWaitingScreen

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import orderwaiting.OrderWaitingViewState

class `OrderWaitingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OrderWaitingViewState()
}
