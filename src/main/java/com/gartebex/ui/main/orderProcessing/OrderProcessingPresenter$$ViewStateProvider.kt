/*
 * Each call returns a new RideViewState, through which OrderProcessingPresenter's view commands
 * reach the ride view and are kept for it.
 */
package com.gartebex.ui.main.orderProcessing

import app.orders.RideViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Gives Moxy a RideViewState for OrderProcessingPresenter. */
class `OrderProcessingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RideViewState()
}
