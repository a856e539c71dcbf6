/*
 * Moxy calls getViewState to build the view state of OrderProlongationPresenter, and each call
 * returns a new ProlongationViewState.
 */
package com.gartebex.ui.main.orderProlongation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.prolongation.ProlongationViewState

/** Gives Moxy a ProlongationViewState for OrderProlongationPresenter. */
class `OrderProlongationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProlongationViewState()
}
